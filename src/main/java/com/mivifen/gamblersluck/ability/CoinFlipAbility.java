/*
 * Runs a per-player coin-flip gamble on the server. requestFlip checks for a pending flip, the
 * cooldown and the JACKPOT effect, then decides the whole outcome up front. It stores that outcome
 * as a PendingFlip in the player's PlayerFlipState and sends a start packet. onServerTick resolves
 * the flip once its tick arrives, applying or cancelling effects and sending the result. A rare
 * gold slot path instead pre-rolls three cards and grants timed rewards when they match.
 * Per-player state carries a tails-streak heads bonus and a pity counter that forces LUCK after
 * enough flips without it.
 */
package com.mivifen.gamblersluck.ability;

import com.mivifen.gamblersluck.BuildVariant;
import com.mivifen.gamblersluck.network.CoinFlipResultPacket;
import com.mivifen.gamblersluck.network.CoinFlipStartPacket;
import com.mivifen.gamblersluck.network.GoldSlotStartPacket;
import com.mivifen.gamblersluck.network.ModNetworking;
import com.mivifen.gamblersluck.registry.ModMobEffects;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class CoinFlipAbility {
	/**
	 * A normal flip resolves after 60 ticks, or 30 if the player had the LUCK effect at request
	 * time. The cooldown runs 20 ticks past resolution, so a normal flip locks out for 80 or 50
	 * ticks and a gold slot for 500.
	 */
	public static final int NORMAL_FLIP_TICKS = 60;
	public static final int LUCKY_FLIP_TICKS = 30;
	public static final int EXTRA_LOCKOUT_TICKS = 20;
	public static final int GOLD_SLOT_TICKS = 480;
	public static final int GOLD_REWARD_TICKS = 6000;

	/**
	 * Example: with luck strength 2 and a heads bonus of 0.03, the heads chance is 0.5 + 0.03 +
	 * 0.10 = 0.63.
	 */
	private static final double BASE_HEADS_CHANCE = 0.5;
	private static final double GOLD_COIN_CHANCE = 0.01;
	private static final double TAILS_STREAK_HEADS_BONUS = 0.015;
	private static final double HEADS_CHANCE_PER_LUCK_STACK = 0.05;
	private static final double BASE_LUCK_ROLL_CHANCE = 0.05;
	private static final double LUCK_ROLL_CHANCE_PER_STACK = 0.05;
	/**
	 * At this luck strength or above, heads never rolls LUCK as its effect.
	 */
	private static final int MAX_LUCK_ROLL_STRENGTH = 10;
	/**
	 * Once flipsWithoutLuck reaches 50 and the player lacks luck, the next flip skips the gold
	 * roll and is forced to heads with LUCK.
	 */
	private static final int LUCK_PITY_THRESHOLD = 50;

	/**
	 * Keyed by player UUID, created lazily by requestFlip and removed on logout. A player who
	 * leaves therefore loses the streak bonus, the pity counter, the cooldown and any unresolved
	 * flip.
	 */
	private static final Map<UUID, PlayerFlipState> STATES = new HashMap<>();
	/**
	 * rollEffect picks from these pools by index. LUCK is in neither pool and comes only from the
	 * separate luck roll or a pity flip.
	 */
	private static final EnumMap<CoinSide, GambleEffect[]> EFFECT_POOLS = new EnumMap<>(CoinSide.class);

	static {
		EFFECT_POOLS.put(CoinSide.HEADS, new GambleEffect[] {
			GambleEffect.SPEED,
			GambleEffect.STRENGTH,
			GambleEffect.REGENERATION
		});
		EFFECT_POOLS.put(CoinSide.TAILS, new GambleEffect[] {
			GambleEffect.SLOWNESS,
			GambleEffect.WEAKNESS,
			GambleEffect.POISON
		});
	}

	private CoinFlipAbility() {
	}

	public static void requestFlip(ServerPlayer player, boolean forceGoldSlot, boolean forceJackpotSlot) {
		// The force flags are ignored whenever the public-build marker is present.
		if (BuildVariant.PUBLIC_BUILD) {
			forceGoldSlot = false;
			forceJackpotSlot = false;
		}

		PlayerFlipState state = STATES.computeIfAbsent(player.m_20148_(), ignored -> new PlayerFlipState());
		long now = player.m_284548_().m_46467_();

		// Requests are dropped while a flip is pending or the cooldown has not ended. A new state
		// starts with cooldownEndsAt at 0.
		if (state.pendingFlip != null || now < state.cooldownEndsAt) {
			return;
		}

		// No flips are allowed while the JACKPOT effect from a winning gold slot is active, which
		// lasts GOLD_REWARD_TICKS.
		if (hasJackpot(player)) {
			return;
		}

		// Luck is sampled once here. That sample decides the shorter duration and whether the pity
		// counter advances, even if the effect expires before resolution.
		boolean hadLuckAtStart = hasLuck(player);
		boolean pityFlip = !hadLuckAtStart && state.flipsWithoutLuck >= LUCK_PITY_THRESHOLD;
		// A pity flip never becomes a gold slot, and either force flag bypasses the 1% roll.
		boolean goldSlot = forceGoldSlot || forceJackpotSlot || (!pityFlip && player.m_217043_().m_188500_() < GOLD_COIN_CHANCE);
		if (goldSlot) {
			// The gold outcome is fixed now and sent with the start packet, so the client already
			// receives the cards that will be paid out.
			GoldSlotOutcome outcome = forceJackpotSlot
				? jackpot777Outcome()
				: rollGoldSlotOutcome(player);
			state.pendingFlip = PendingFlip.gold(now + GOLD_SLOT_TICKS, outcome, hadLuckAtStart);
			state.cooldownEndsAt = now + GOLD_SLOT_TICKS + EXTRA_LOCKOUT_TICKS;
			ModNetworking.sendToPlayer(player, new GoldSlotStartPacket(GOLD_SLOT_TICKS, outcome));
			return;
		}

		// Side and effect are fixed at request time, but cancellation against an opposite effect
		// is checked against the player's effects at resolution.
		CoinSide side = pityFlip ? CoinSide.HEADS : rollSide(player, state);
		GambleEffect effect = pityFlip ? GambleEffect.LUCK : rollEffect(player, side);
		int duration = hadLuckAtStart ? LUCKY_FLIP_TICKS : NORMAL_FLIP_TICKS;
		state.pendingFlip = PendingFlip.normal(now + duration, side, effect, hadLuckAtStart, pityFlip);
		state.cooldownEndsAt = now + duration + EXTRA_LOCKOUT_TICKS;
		ModNetworking.sendToPlayer(player, new CoinFlipStartPacket(duration, pityFlip));
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		// Flips are resolved once per tick, in the END phase only.
		if (event.phase != TickEvent.Phase.END) {
			return;
		}

		MinecraftServer server = event.getServer();
		for (ServerPlayer player : server.m_6846_().m_11314_()) {
			PlayerFlipState state = STATES.get(player.m_20148_());
			if (state == null || state.pendingFlip == null) {
				continue;
			}

			long now = player.m_284548_().m_46467_();
			if (now < state.pendingFlip.resolveAt) {
				continue;
			}

			PendingFlip pendingFlip = state.pendingFlip;
			// The flip is cleared before resolving, so it is applied exactly once and no longer
			// blocks new requests; the cooldown still does.
			state.pendingFlip = null;

			if (pendingFlip.goldOutcome != null) {
				resolveGoldSlot(player, state, pendingFlip);
				continue;
			}

			// The effect is applied first because updateOddsAfterResult needs to know whether it
			// cancelled an opposite effect.
			EffectResolution resolution = applyRolledEffect(player, pendingFlip.effect);
			updateOddsAfterResult(state, pendingFlip.side, resolution.cancelledOpposite);
			updateLuckPity(state, pendingFlip);
			ModNetworking.sendToPlayer(player, new CoinFlipResultPacket(pendingFlip.side, pendingFlip.effect));
		}
	}

	@SubscribeEvent
	public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
		// Any pending flip is discarded here without being applied.
		STATES.remove(event.getEntity().m_20148_());
	}

	/**
	 * Heads wins if the draw is below 0.5 plus the streak bonus plus 0.05 per luck level, capped
	 * at 1.0. For example, a bonus of 0.045 with luck strength 1 gives 0.595.
	 */
	private static CoinSide rollSide(ServerPlayer player, PlayerFlipState state) {
		double headsChance = Math.min(1.0, BASE_HEADS_CHANCE
			+ state.headsChanceBonus
			+ getLuckStrength(player) * HEADS_CHANCE_PER_LUCK_STACK);
		return player.m_217043_().m_188500_() < headsChance ? CoinSide.HEADS : CoinSide.TAILS;
	}

	private static GambleEffect rollEffect(ServerPlayer player, CoinSide side) {
		// Only heads can turn into LUCK, and that check comes before the pool pick.
		if (side == CoinSide.HEADS && player.m_217043_().m_188500_() < getLuckRollChance(player)) {
			return GambleEffect.LUCK;
		}

		GambleEffect[] pool = EFFECT_POOLS.get(side);
		return pool[player.m_217043_().m_188503_(pool.length)];
	}

	/**
	 * Right always copies left, so the slot wins when center equals left. Center repeats left with
	 * the left color's chance, for example 0.60 for RED; otherwise it is a guaranteed different
	 * card.
	 */
	private static GoldSlotOutcome rollGoldSlotOutcome(ServerPlayer player) {
		PlayingCard left = rollLeftGoldCard(player);
		PlayingCard center = player.m_217043_().m_188500_() < left.color().centerMatchChance()
			? left
			: rollNonMatchingCard(player, left);

		// jackpot777 checks only the value, so a seven on the left with a non-matching seven of
		// another color in the center still wins the 777 reward.
		return new GoldSlotOutcome(left, center, left);
	}

	/**
	 * A forced jackpot is three red sevens, which both allSame and jackpot777 accept.
	 */
	private static GoldSlotOutcome jackpot777Outcome() {
		PlayingCard seven = new PlayingCard(CardValue.SEVEN, NumberColor.RED);
		return new GoldSlotOutcome(seven, seven, seven);
	}

	private static PlayingCard rollLeftGoldCard(ServerPlayer player) {
		CardValue value = CardValue.byNumberIndex(player.m_217043_().m_188503_(CardValue.values().length));
		NumberColor color = NumberColor.byNetworkId(player.m_217043_().m_188503_(NumberColor.values().length));
		return new PlayingCard(value, color);
	}

	private static PlayingCard rollNonMatchingCard(ServerPlayer player, PlayingCard forbidden) {
		PlayingCard card;
		// The loop redraws both fields until the card differs from forbidden in value or color.
		do {
			CardValue value = CardValue.byNumberIndex(player.m_217043_().m_188503_(CardValue.values().length));
			NumberColor color = NumberColor.byNetworkId(player.m_217043_().m_188503_(NumberColor.values().length));
			card = new PlayingCard(value, color);
		} while (card.equals(forbidden));
		return card;
	}

	/**
	 * The result tells whether an opposite effect was present and cancelled against. LUCK has no
	 * opposite, so it always stacks.
	 */
	private static EffectResolution applyRolledEffect(ServerPlayer player, GambleEffect rolledEffect) {
		GambleEffect opposite = rolledEffect.opposite();
		if (opposite == null) {
			stackEffect(player, rolledEffect);
			return new EffectResolution(false);
		}

		MobEffectInstance oppositeInstance = player.m_21124_(opposite.mobEffect());
		if (oppositeInstance != null) {
			resolveOppositeEffect(player, rolledEffect, opposite, oppositeInstance);
			return new EffectResolution(true);
		}

		stackEffect(player, rolledEffect);
		return new EffectResolution(false);
	}

	/**
	 * Adds stackStrength levels on top of the current strength and reapplies with a fresh full
	 * duration. For example, REGENERATION at strength 1 becomes strength 3 for 240 ticks.
	 */
	private static void stackEffect(ServerPlayer player, GambleEffect rolledEffect) {
		MobEffectInstance sameInstance = player.m_21124_(rolledEffect.mobEffect());
		int currentStrength = sameInstance == null ? 0 : sameInstance.m_19564_() + 1;
		int newStrength = currentStrength + rolledEffect.stackStrength();
		applyEffect(player, rolledEffect, newStrength);
	}

	/**
	 * The two effects consume each other and only the surplus survives. Incoming POISON (cancel 2)
	 * against regeneration strength 1 leaves poison strength 1, while equal strengths leave
	 * neither effect.
	 */
	private static void resolveOppositeEffect(ServerPlayer player, GambleEffect rolledEffect, GambleEffect opposite, MobEffectInstance oppositeInstance) {
		int incomingStrength = rolledEffect.cancelStrength();
		int oppositeStrength = oppositeInstance.m_19564_() + 1;
		player.m_21195_(opposite.mobEffect());

		if (oppositeStrength > incomingStrength) {
			// The surviving opposite gets its own full duration again, not its remaining time.
			applyEffect(player, opposite, oppositeStrength - incomingStrength);
		} else if (incomingStrength > oppositeStrength) {
			applyEffect(player, rolledEffect, incomingStrength - oppositeStrength);
		}
	}

	private static boolean hasLuck(ServerPlayer player) {
		return player.m_21023_(MobEffects.f_19621_);
	}

	/**
	 * Strength is the instance's level value plus one, or 0 when the effect is absent. applyEffect
	 * subtracts one again.
	 */
	private static int getLuckStrength(ServerPlayer player) {
		MobEffectInstance luck = player.m_21124_(MobEffects.f_19621_);
		return luck == null ? 0 : luck.m_19564_() + 1;
	}

	/**
	 * The chance is 0.05 plus 0.05 per luck level, for example 0.20 at strength 3. From strength
	 * 10 upward it is zero, so rolls stop stacking LUCK.
	 */
	private static double getLuckRollChance(ServerPlayer player) {
		int luckStrength = getLuckStrength(player);
		if (luckStrength >= MAX_LUCK_ROLL_STRENGTH) {
			return 0.0;
		}
		return Math.min(1.0, BASE_LUCK_ROLL_CHANCE + luckStrength * LUCK_ROLL_CHANCE_PER_STACK);
	}

	private static void applyEffect(ServerPlayer player, GambleEffect effect, int strength) {
		// Strength counts from 1 and becomes the amplifier strength - 1; zero or negative strength
		// applies nothing.
		if (strength <= 0) {
			return;
		}
		player.m_7292_(new MobEffectInstance(effect.mobEffect(), effect.durationTicks(), strength - 1, false, true, true));
	}

	private static void resolveGoldSlot(ServerPlayer player, PlayerFlipState state, PendingFlip pendingFlip) {
		// Gold slots advance the pity counter like normal flips when the player lacked luck at
		// start, but they never reset it. A losing slot ends here with no effect.
		if (!pendingFlip.hadLuckAtStart) {
			state.flipsWithoutLuck++;
		}

		GoldSlotOutcome outcome = pendingFlip.goldOutcome;
		if (!outcome.winsReward()) {
			return;
		}

		applyJackpotEffect(player);
		// A 777 gives higher regeneration, strength and hasteStrength levels than a plain triple.
		// Both rewards last GOLD_REWARD_TICKS.
		if (outcome.jackpot777()) {
			applyGoldReward(player, 6, 4, 2, 3);
		} else {
			applyGoldReward(player, 2, 2, 2, 1);
		}
	}

	private static void applyGoldReward(ServerPlayer player, int regenerationStrength, int strengthStrength, int speedStrength, int hasteStrength) {
		addRewardEffect(player, MobEffects.f_19605_, regenerationStrength);
		addRewardEffect(player, MobEffects.f_19618_, 1);
		addRewardEffect(player, MobEffects.f_19600_, strengthStrength);
		addRewardEffect(player, MobEffects.f_19596_, speedStrength);
		addRewardEffect(player, MobEffects.f_19611_, 1);
		addRewardEffect(player, MobEffects.f_19598_, hasteStrength);
	}

	private static boolean hasJackpot(ServerPlayer player) {
		return player.m_21023_(ModMobEffects.JACKPOT.get());
	}

	private static void applyJackpotEffect(ServerPlayer player) {
		player.m_7292_(new MobEffectInstance(ModMobEffects.JACKPOT.get(), GOLD_REWARD_TICKS, 0, false, true, true));
	}

	private static void addRewardEffect(ServerPlayer player, MobEffect effect, int strength) {
		player.m_7292_(new MobEffectInstance(effect, GOLD_REWARD_TICKS, strength - 1, false, true, true));
	}

	/**
	 * Heads resets the bonus. Tails adds 0.015 unless the tails effect was spent cancelling an
	 * opposite, so three plain tails in a row give +0.045.
	 */
	private static void updateOddsAfterResult(PlayerFlipState state, CoinSide side, boolean cancelledOpposite) {
		if (side == CoinSide.HEADS) {
			state.headsChanceBonus = 0.0;
			return;
		}

		if (!cancelledOpposite) {
			state.headsChanceBonus += TAILS_STREAK_HEADS_BONUS;
		}
	}

	/**
	 * A LUCK result resets pity; any other result counts only if the player lacked luck when the
	 * flip was requested.
	 */
	private static void updateLuckPity(PlayerFlipState state, PendingFlip pendingFlip) {
		if (pendingFlip.effect == GambleEffect.LUCK) {
			state.flipsWithoutLuck = 0;
			return;
		}

		if (!pendingFlip.hadLuckAtStart) {
			state.flipsWithoutLuck++;
		}
	}

	/**
	 * A non-null pendingFlip means a flip is in progress and blocks new requests.
	 */
	private static final class PlayerFlipState {
		private long cooldownEndsAt;
		private double headsChanceBonus;
		private int flipsWithoutLuck;
		private PendingFlip pendingFlip;
	}

	/**
	 * A non-null goldOutcome marks a gold slot, whose side and effect are null; onServerTick
	 * branches on it.
	 */
	private record PendingFlip(
		long resolveAt,
		CoinSide side,
		GambleEffect effect,
		GoldSlotOutcome goldOutcome,
		boolean hadLuckAtStart,
		boolean pityFlip
	) {
		private static PendingFlip normal(long resolveAt, CoinSide side, GambleEffect effect, boolean hadLuckAtStart, boolean pityFlip) {
			return new PendingFlip(resolveAt, side, effect, null, hadLuckAtStart, pityFlip);
		}

		private static PendingFlip gold(long resolveAt, GoldSlotOutcome goldOutcome, boolean hadLuckAtStart) {
			return new PendingFlip(resolveAt, null, null, goldOutcome, hadLuckAtStart, false);
		}
	}

	private record EffectResolution(boolean cancelledOpposite) {
	}
}
