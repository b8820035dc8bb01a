/*
 * Runs a client-side overlay for a coin flip and for a three-card gold slot spin, with all state
 * held in static fields that every entry point shares. tryStart opens a flip as soon as the key is
 * pressed. confirmStart, startGoldSlot and resolve then adjust or replace that state, and each of
 * them also works if tryStart never ran. render runs every frame: it ends the animation once
 * shouldStopRendering says its time is up, and otherwise draws either the slot cards or a
 * pixel-art coin whose width follows a cosine to fake a spin. All timing is in milliseconds
 * measured from flipStartedAt.
 */
package com.mivifen.gamblersluck.client;

import com.mivifen.gamblersluck.ability.CardValue;
import com.mivifen.gamblersluck.ability.CoinSide;
import com.mivifen.gamblersluck.ability.GoldSlotOutcome;
import com.mivifen.gamblersluck.ability.NumberColor;
import com.mivifen.gamblersluck.ability.PlayingCard;
import com.mivifen.gamblersluck.registry.ModMobEffects;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.client.gui.overlay.ForgeGui;

public final class CoinFlipHud {
    /**
     * A lucky flip takes half as long as a normal one, and each lockout adds EXTRA_LOCKOUT_MS, so
     * a normal flip blocks the next flip for 4000 ms.
     */
    private static final long NORMAL_FLIP_MS = 3000L;
    private static final long LUCKY_FLIP_MS = 1500L;
    private static final long EXTRA_LOCKOUT_MS = 1000L;
    private static final long RESULT_HOLD_MS = 1000L;
    /**
     * Elapsed times at which the left, center and right cards stop, indexed by slot; the right
     * card stops before the center one.
     */
    private static final long[] GOLD_CARD_STOP_MS = {8000L, 24000L, 16000L};

    private static final int CARD_WIDTH = 74;
    private static final int CARD_HEIGHT = 108;
    private static final int CARD_GAP = 30;

    private static final int PIXEL_SIZE = 3;
    private static final int COIN_PIXELS = 16;
    private static final int COIN_SIZE = COIN_PIXELS * PIXEL_SIZE;
    /**
     * Left and right edges of each of the 16 rows, in coin pixels, tracing a round outline: row 0
     * spans 6 to 10 and the middle rows span the full 0 to 16.
     */
    private static final int[] ROW_STARTS = {
            6, 4, 3, 2, 1, 1, 0, 0,
            0, 0, 1, 1, 2, 3, 4, 6
    };
    private static final int[] ROW_ENDS = {
            10, 12, 13, 14, 15, 15, 16, 16,
            16, 16, 15, 15, 14, 13, 12, 10
    };

    /**
     * nextAllowedAt is a cooldown deadline that render never clears, so a new flip stays blocked
     * until it passes even after the drawing has stopped.
     */
    private static long flipStartedAt;
    private static long nextAllowedAt;
    private static long resultReceivedAt;
    private static long activeFlipMs;
    private static long activeLockoutMs;
    private static CoinSide resultSide;
    private static GoldSlotOutcome goldOutcome;
    private static boolean activePityFlip;
    private static boolean activeGoldSlot;
    private static boolean goldFinishSoundPlayed;
    private static boolean active;

    private CoinFlipHud() {
    }

    /**
     * Refuses while an animation is showing, while the cooldown has not passed, or while the
     * player has the JACKPOT effect. Otherwise it resets all state and arms a flip whose length
     * depends on hasLocalLuck, and returns true so the caller knows to send a request.
     */
    public static boolean tryStart() {
        long now = Util.m_137550_();
        if (active || now < nextAllowedAt || hasLocalJackpot()) {
            return false;
        }

        active = true;
        resultSide = null;
        goldOutcome = null;
        activePityFlip = false;
        activeGoldSlot = false;
        goldFinishSoundPlayed = false;
        resultReceivedAt = 0L;
        activeFlipMs = hasLocalLuck() ? LUCKY_FLIP_MS : NORMAL_FLIP_MS;
        activeLockoutMs = activeFlipMs + EXTRA_LOCKOUT_MS;
        flipStartedAt = now;
        // Example: a lucky flip started at 10000 gives activeFlipMs 1500 and lockout 2500, so the
        // next flip is allowed at 12500.
        nextAllowedAt = now + activeLockoutMs;
        return true;
    }

    /**
     * Replaces the guessed duration with one given in ticks of 50 ms each. If no flip is open it
     * opens one starting now; an open flip keeps its original start, so the animation does not
     * jump back to the beginning.
     */
    public static void confirmStart(int flipTicks, boolean pityFlip) {
        long now = Util.m_137550_();
        if (!active) {
            active = true;
            resultSide = null;
            goldOutcome = null;
            resultReceivedAt = 0L;
            flipStartedAt = now;
        }

        activeGoldSlot = false;
        goldFinishSoundPlayed = false;
        activePityFlip = pityFlip;
        // Math.max keeps the length at least 1 ms even for zero or negative ticks, which keeps
        // renderCoin's speed divisor positive; for example, 40 ticks become 2000 ms with a 3000 ms
        // lockout.
        activeFlipMs = Math.max(1L, flipTicks * 50L);
        activeLockoutMs = activeFlipMs + EXTRA_LOCKOUT_MS;
        // The cooldown is counted from the kept start time, not from now.
        nextAllowedAt = flipStartedAt + activeLockoutMs;
    }

    /**
     * Switches to the card display and overrides any coin flip in progress, always restarting the
     * clock at now; the start sound plays once here rather than every frame.
     */
    public static void startGoldSlot(int durationTicks, GoldSlotOutcome outcome) {
        long now = Util.m_137550_();
        active = true;
        activeGoldSlot = true;
        activePityFlip = false;
        goldFinishSoundPlayed = false;
        goldOutcome = outcome;
        resultSide = null;
        resultReceivedAt = 0L;
        activeFlipMs = Math.max(1L, durationTicks * 50L);
        activeLockoutMs = activeFlipMs + EXTRA_LOCKOUT_MS;
        flipStartedAt = now;
        nextAllowedAt = now + activeLockoutMs;
        playGoldStartSound();
    }

    /**
     * Ignored during a gold slot, so a coin result cannot cut into the card spin.
     */
    public static void resolve(CoinSide side) {
        if (activeGoldSlot) {
            return;
        }

        long now = Util.m_137550_();
        if (!active) {
            active = true;
            activePityFlip = false;
            activeGoldSlot = false;
            activeFlipMs = hasLocalLuck() ? LUCKY_FLIP_MS : NORMAL_FLIP_MS;
            activeLockoutMs = activeFlipMs + EXTRA_LOCKOUT_MS;
            // With no flip open, the start is backdated by the full flip length so renderCoin
            // treats the spin as already finished, and the cooldown runs only EXTRA_LOCKOUT_MS
            // from now.
            flipStartedAt = now - activeFlipMs;
            nextAllowedAt = now + EXTRA_LOCKOUT_MS;
        }

        // Recording the arrival time starts the RESULT_HOLD_MS countdown in shouldStopRendering.
        resultSide = side;
        resultReceivedAt = now;
        playLandingSound(side);
    }

    public static void render(ForgeGui gui, GuiGraphics guiGraphics, float partialTick, int screenWidth, int screenHeight) {
        if (!active) {
            return;
        }

        long now = Util.m_137550_();
        // This is the only place an animation ends; nextAllowedAt is left untouched, so the
        // cooldown still applies afterwards.
        if (shouldStopRendering(now)) {
            active = false;
            resultSide = null;
            goldOutcome = null;
            activePityFlip = false;
            activeGoldSlot = false;
            return;
        }

        if (activeGoldSlot) {
            renderGoldSlot(guiGraphics, screenWidth, screenHeight, now);
            return;
        }

        // Places the coin in the lower-right corner, 18 px from the right edge and 20 px from the
        // bottom.
        int x = screenWidth - COIN_SIZE - 18;
        int y = screenHeight - COIN_SIZE - 20;
        renderCoin(guiGraphics, x, y, now);
    }

    /**
     * Gold slots end one extra second after their duration. A coin with a result ends
     * RESULT_HOLD_MS after the result arrived. A coin still waiting ends after its lockout or 4000
     * ms, whichever is longer, so a flip that never gets a result still ends. It also fires the
     * gold finish sound as a side effect.
     */
    private static boolean shouldStopRendering(long now) {
        if (activeGoldSlot) {
            long elapsed = now - flipStartedAt;
            if (elapsed >= activeFlipMs && goldOutcome != null && goldOutcome.winsReward() && !goldFinishSoundPlayed) {
                // The flag makes the finish sound play once, and only for winning outcomes,
                // although this check runs every frame.
                goldFinishSoundPlayed = true;
                playGoldFinishSound();
            }
            return elapsed > activeFlipMs + EXTRA_LOCKOUT_MS;
        }
        if (resultSide != null) {
            return now - resultReceivedAt > RESULT_HOLD_MS;
        }
        return now - flipStartedAt > Math.max(activeLockoutMs, 4000L);
    }

    /**
     * Dims the screen and lays out three cards in a centered row. With width 74 and gap 30 the row
     * is 282 px wide, so on a 480 px screen it starts at x 99.
     */
    private static void renderGoldSlot(GuiGraphics guiGraphics, int screenWidth, int screenHeight, long now) {
        if (goldOutcome == null) {
            return;
        }

        long elapsed = Math.max(0L, now - flipStartedAt);
        int totalWidth = CARD_WIDTH * 3 + CARD_GAP * 2;
        int startX = (screenWidth - totalWidth) / 2;
        int centerY = screenHeight / 2 - CARD_HEIGHT / 2;

        guiGraphics.m_280509_(0, 0, screenWidth, screenHeight, 0x99000000);
        drawSlotCard(guiGraphics, goldOutcome.left(), startX, centerY, screenHeight, elapsed, GOLD_CARD_STOP_MS[0], 0);
        drawSlotCard(guiGraphics, goldOutcome.center(), startX + CARD_WIDTH + CARD_GAP, centerY, screenHeight, elapsed, GOLD_CARD_STOP_MS[1], 1);
        drawSlotCard(guiGraphics, goldOutcome.right(), startX + (CARD_WIDTH + CARD_GAP) * 2, centerY, screenHeight, elapsed, GOLD_CARD_STOP_MS[2], 2);
    }

    /**
     * Until its own stop time a card cycles its value and falls down the screen. From stopAt on it
     * shows the final card fixed at centerY. The jackpot flag reaches every card, and
     * drawPlayingCard recolors only sevens.
     */
    private static void drawSlotCard(GuiGraphics guiGraphics, PlayingCard finalCard, int x, int centerY, int screenHeight, long elapsed, long stopAt, int slotIndex) {
        boolean stopped = elapsed >= stopAt;
        PlayingCard visibleCard = stopped ? finalCard : getSpinningCard(elapsed, stopAt, slotIndex);
        int y = stopped ? centerY : getSpinningCardY(elapsed, stopAt, centerY, screenHeight, slotIndex);
        drawPlayingCard(guiGraphics, visibleCard, x, y, goldOutcome != null && goldOutcome.jackpot777());
    }

    /**
     * During the last 3000 ms before stopAt, decel rises from 0 to 1 and stretches the change
     * interval from 70 ms to 330 ms. Example: at elapsed 6500 with stopAt 8000, decel is 0.5, the
     * interval is 200 ms and the step is 32. Adding slotIndex * 3 shifts each slot's sequence by
     * three values.
     */
    private static PlayingCard getSpinningCard(long elapsed, long stopAt, int slotIndex) {
        long slowAt = stopAt - 3000L;
        double decel = clamp((elapsed - slowAt) / 3000.0, 0.0, 1.0);
        int interval = (int) Math.round(70.0 + decel * 260.0);
        int valueIndex = (int) ((elapsed / Math.max(1, interval)) + slotIndex * 3L);
        int colorIndex = hashToNumberColor(valueIndex, slotIndex, elapsed / Math.max(1, interval));
        return new PlayingCard(CardValue.bySpinIndex(valueIndex), NumberColor.byNetworkId(colorIndex));
    }

    /**
     * The card falls from one card height above the top to below the bottom, over a cycle of 360
     * ms plus up to 620 ms as decel rises, plus 35 ms per slot. smoothStep(decel) blends that
     * falling position toward centerY, so at decel 1 the card rests exactly where the stopped
     * branch places it.
     */
    private static int getSpinningCardY(long elapsed, long stopAt, int centerY, int screenHeight, int slotIndex) {
        long slowAt = stopAt - 3000L;
        double decel = clamp((elapsed - slowAt) / 3000.0, 0.0, 1.0);
        long fallCycle = (long) (360.0 + decel * 620.0 + slotIndex * 35L);
        double progress = (elapsed % fallCycle) / (double) fallCycle;
        int fallingY = (int) Math.round(-CARD_HEIGHT + progress * (screenHeight + CARD_HEIGHT * 2.0));
        return (int) Math.round(lerp(fallingY, centerY, smoothStep(decel)));
    }

    /**
     * Draws the card as stacked rectangles from the outermost to the innermost, then centers the
     * value label.
     */
    private static void drawPlayingCard(GuiGraphics guiGraphics, PlayingCard card, int x, int y, boolean jackpot777) {
        Font font = Minecraft.m_91087_().f_91062_;
        int valueColor = jackpot777 && card.value() == CardValue.SEVEN ? 0xFFFFD85A : card.color().textColor();
        int outlineColor = valueColor == NumberColor.WHITE.textColor() ? 0xFF2A2A2A : 0xFF222222;

        guiGraphics.m_280509_(x - 2, y - 2, x + CARD_WIDTH + 2, y + CARD_HEIGHT + 2, 0xAA000000);
        guiGraphics.m_280509_(x, y, x + CARD_WIDTH, y + CARD_HEIGHT, 0xFF191919);
        guiGraphics.m_280509_(x + 4, y + 4, x + CARD_WIDTH - 4, y + CARD_HEIGHT - 4, 0xFFE2DED4);
        guiGraphics.m_280024_(x + 8, y + 8, x + CARD_WIDTH - 8, y + CARD_HEIGHT - 8, 0xFFFFFFFF, 0xFFF4F0E6);
        guiGraphics.m_280509_(x + 10, y + 12, x + CARD_WIDTH - 10, y + 16, 0x55FFFFFF);
        guiGraphics.m_280509_(x + 10, y + CARD_HEIGHT - 16, x + CARD_WIDTH - 10, y + CARD_HEIGHT - 12, 0x22000000);

        String value = card.value().label();
        // One-character labels use scale 7 and longer ones scale 5. Example: a 6 px wide label
        // becomes 42 px at scale 7, so valueX is x + 16.
        int valueScale = value.length() > 1 ? 5 : 7;
        int valueWidth = font.m_92895_(value) * valueScale;
        int valueX = x + (CARD_WIDTH - valueWidth) / 2;
        int valueY = y + (CARD_HEIGHT - font.f_92710_ * valueScale) / 2 + 4;
        drawOutlinedScaledString(guiGraphics, font, value, valueX, valueY, valueScale, outlineColor, valueColor);
    }

    /**
     * Fakes an outline by drawing the text offset 2 px in each of four directions, then a dark
     * offset shadow, then the fill on top; each draw covers the one before, so the order matters.
     */
    private static void drawOutlinedScaledString(GuiGraphics guiGraphics, Font font, String text, int x, int y, int scale, int outlineColor, int fillColor) {
        drawScaledString(guiGraphics, font, text, x - 2, y, scale, outlineColor);
        drawScaledString(guiGraphics, font, text, x + 2, y, scale, outlineColor);
        drawScaledString(guiGraphics, font, text, x, y - 2, scale, outlineColor);
        drawScaledString(guiGraphics, font, text, x, y + 2, scale, outlineColor);
        drawScaledString(guiGraphics, font, text, x + 2, y + 2, scale, 0x66000000);
        drawScaledString(guiGraphics, font, text, x, y, scale, fillColor);
    }

    /**
     * Pushes the pose, translates and then scales, so the text grows from its own corner instead
     * of from the screen origin; popping afterwards keeps the transform from leaking into later
     * drawing.
     */
    private static void drawScaledString(GuiGraphics guiGraphics, Font font, String text, int x, int y, int scale, int color) {
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_252880_(x, y, 0.0F);
        guiGraphics.m_280168_().m_85841_(scale, scale, 1.0F);
        guiGraphics.m_280056_(font, text, 0, 0, color, false);
        guiGraphics.m_280168_().m_85849_();
    }

    /**
     * Time is sped up by NORMAL_FLIP_MS / activeFlipMs (2 for a 1500 ms flip), so shorter flips
     * spin faster. The face swaps every 140 visual ms and the width follows |cos(t/115)|, floored
     * at 0.14 so the coin never fully disappears. Once a result is set, the coin is shown at full
     * width.
     */
    private static void renderCoin(GuiGraphics guiGraphics, int x, int y, long now) {
        long elapsed = Math.max(0L, now - flipStartedAt);
        double speedMultiplier = activeFlipMs > 0L ? NORMAL_FLIP_MS / (double) activeFlipMs : 1.0;
        long visualElapsed = (long) (elapsed * speedMultiplier);
        boolean hasResult = resultSide != null;

        CoinSide visibleSide = hasResult
                ? resultSide
                : visualElapsed / 140L % 2L == 0L ? CoinSide.HEADS : CoinSide.TAILS;
        double widthScale = hasResult ? 1.0 : Math.max(0.14, Math.abs(Math.cos(visualElapsed / 115.0)));

        drawShadow(guiGraphics, x, y, widthScale);
        drawCoinBody(guiGraphics, x, y, widthScale);
        // Below 0.35 width, a thin edge is drawn instead of the face.
        if (widthScale > 0.35) {
            drawFace(guiGraphics, x, y, widthScale, visibleSide);
        } else {
            drawCoinEdge(guiGraphics, x, y);
        }
    }

    private static void drawShadow(GuiGraphics guiGraphics, int x, int y, double widthScale) {
        int shadowWidth = Math.max(6, (int) Math.round(COIN_SIZE * widthScale));
        int centerX = x + COIN_SIZE / 2;
        guiGraphics.m_280509_(centerX - shadowWidth / 2, y + COIN_SIZE + 3, centerX + shadowWidth / 2, y + COIN_SIZE + 6, 0x66000000);
    }

    /**
     * Each row is a strip whose edges are measured from the center and scaled by widthScale, so
     * narrowing squeezes the coin toward its middle. Row 0 at full width runs from centerX-6 to
     * centerX+6, and Math.max keeps every strip at least 1 px wide.
     */
    private static void drawCoinBody(GuiGraphics guiGraphics, int x, int y, double widthScale) {
        int centerX = x + COIN_SIZE / 2;
        for (int row = 0; row < COIN_PIXELS; row++) {
            int rowY = y + row * PIXEL_SIZE;
            int rowStart = ROW_STARTS[row];
            int rowEnd = ROW_ENDS[row];
            int left = centerX + (int) Math.round((rowStart - COIN_PIXELS / 2) * PIXEL_SIZE * widthScale);
            int right = centerX + (int) Math.round((rowEnd - COIN_PIXELS / 2) * PIXEL_SIZE * widthScale);
            int color = getCoinBodyColor(row);
            guiGraphics.m_280509_(left, rowY, Math.max(left + 1, right), rowY + PIXEL_SIZE, color);
        }
        drawRim(guiGraphics, x, y, widthScale, activePityFlip ? 0xFF0E5F38 : 0xFF66717D);
    }

    /**
     * Uses three bands, with rows 0 to 2 lighter, rows 13 to 15 darker and the rest in between; a
     * pity flip swaps to a separate palette.
     */
    private static int getCoinBodyColor(int row) {
        if (!activePityFlip) {
            return row < 3 ? 0xFFF6F8FB : row > 12 ? 0xFF8C96A3 : 0xFFD6DCE4;
        }
        return row < 3 ? 0xFFC9FFD7 : row > 12 ? 0xFF1D8F55 : 0xFF4EE58C;
    }

    /**
     * Draws one block at each end of every row; the right block never starts left of the left
     * block's end, even when the coin is very narrow.
     */
    private static void drawRim(GuiGraphics guiGraphics, int x, int y, double widthScale, int color) {
        int centerX = x + COIN_SIZE / 2;
        for (int row = 0; row < COIN_PIXELS; row++) {
            int rowY = y + row * PIXEL_SIZE;
            int left = centerX + (int) Math.round((ROW_STARTS[row] - COIN_PIXELS / 2) * PIXEL_SIZE * widthScale);
            int right = centerX + (int) Math.round((ROW_ENDS[row] - COIN_PIXELS / 2) * PIXEL_SIZE * widthScale);
            guiGraphics.m_280509_(left, rowY, left + PIXEL_SIZE, rowY + PIXEL_SIZE, color);
            guiGraphics.m_280509_(Math.max(left + PIXEL_SIZE, right - PIXEL_SIZE), rowY, right, rowY + PIXEL_SIZE, color);
        }
    }

    /**
     * Builds the glyph for each side from three rectangles given in coin-pixel coordinates.
     */
    private static void drawFace(GuiGraphics guiGraphics, int x, int y, double widthScale, CoinSide side) {
        int faceColor = activePityFlip ? 0xFF063D24 : 0xFF3A424C;
        if (side == CoinSide.HEADS) {
            drawScaledPixel(guiGraphics, x, y, widthScale, 5, 5, 2, 7, faceColor);
            drawScaledPixel(guiGraphics, x, y, widthScale, 9, 5, 2, 7, faceColor);
            drawScaledPixel(guiGraphics, x, y, widthScale, 5, 8, 6, 2, faceColor);
            return;
        }

        drawScaledPixel(guiGraphics, x, y, widthScale, 4, 5, 8, 2, faceColor);
        drawScaledPixel(guiGraphics, x, y, widthScale, 7, 5, 2, 8, faceColor);
        drawScaledPixel(guiGraphics, x, y, widthScale, 5, 12, 6, 1, faceColor);
    }

    /**
     * Only the horizontal coordinates are scaled around the center, matching the body's squeeze,
     * while the vertical ones stay at full size.
     */
    private static void drawScaledPixel(GuiGraphics guiGraphics, int x, int y, double widthScale, int pixelX, int pixelY, int width, int height, int color) {
        int centerX = x + COIN_SIZE / 2;
        int left = centerX + (int) Math.round((pixelX - COIN_PIXELS / 2) * PIXEL_SIZE * widthScale);
        int right = centerX + (int) Math.round((pixelX + width - COIN_PIXELS / 2) * PIXEL_SIZE * widthScale);
        int top = y + pixelY * PIXEL_SIZE;
        int bottom = y + (pixelY + height) * PIXEL_SIZE;
        guiGraphics.m_280509_(left, top, Math.max(left + 1, right), bottom, color);
    }

    /**
     * Draws two thin vertical bars inset by one pixel row at the top and bottom.
     */
    private static void drawCoinEdge(GuiGraphics guiGraphics, int x, int y) {
        int centerX = x + COIN_SIZE / 2;
        guiGraphics.m_280509_(centerX - 2, y + PIXEL_SIZE, centerX + 2, y + COIN_SIZE - PIXEL_SIZE, activePityFlip ? 0xFFC9FFD7 : 0xFFF6F8FB);
        guiGraphics.m_280509_(centerX + 2, y + PIXEL_SIZE + 2, centerX + 4, y + COIN_SIZE - PIXEL_SIZE - 2, activePityFlip ? 0xFF0E5F38 : 0xFF66717D);
    }

    /**
     * Skips when the player field is null; heads and tails use different sounds and pitches.
     */
    private static void playLandingSound(CoinSide side) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) {
            return;
        }

        if (side == CoinSide.HEADS) {
            minecraft.f_91074_.m_5496_(SoundEvents.f_11871_, 0.9F, 1.35F);
        } else {
            minecraft.f_91074_.m_5496_(SoundEvents.f_12507_, 0.75F, 0.65F);
        }
    }

    private static void playGoldStartSound() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ != null) {
            minecraft.f_91074_.m_5496_(SoundEvents.f_11871_, 1.0F, 0.7F);
        }
    }

    private static void playGoldFinishSound() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ != null) {
            minecraft.f_91074_.m_5496_(SoundEvents.f_11871_, 1.0F, 1.7F);
        }
    }

    /**
     * True only when the player exists and has this effect; it selects the shorter flip length.
     */
    private static boolean hasLocalLuck() {
        Minecraft minecraft = Minecraft.m_91087_();
        return minecraft.f_91074_ != null && minecraft.f_91074_.m_21023_(MobEffects.f_19621_);
    }

    private static boolean hasLocalJackpot() {
        Minecraft minecraft = Minecraft.m_91087_();
        return minecraft.f_91074_ != null && minecraft.f_91074_.m_21023_(ModMobEffects.JACKPOT.get());
    }

    /**
     * Mixes the inputs with small multipliers and folds the high bits down; floorMod keeps the
     * result between 0 and count-1 even when the hash is negative.
     */
    private static int hashToNumberColor(int valueIndex, int slotIndex, long spinStep) {
        long hash = valueIndex * 31L + slotIndex * 17L + spinStep * 13L;
        hash ^= hash >>> 16;
        return Math.floorMod(hash, NumberColor.values().length);
    }

    private static double lerp(double from, double to, double amount) {
        return from + (to - from) * amount;
    }

    /**
     * Eases a value from 0 to 1 with zero slope at both ends, so the card's approach to centerY
     * starts and ends gently.
     */
    private static double smoothStep(double value) {
        return value * value * (3.0 - 2.0 * value);
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}
