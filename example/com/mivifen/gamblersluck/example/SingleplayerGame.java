/*
 * Runs a headless singleplayer session of the mod. It loads the mod once per process, then creates
 * a server player and a client player that share one UUID, and advances both sides together one
 * tick at a time. Each tick posts server then client tick events, hands the server player's effect
 * instances to the client player, moves the shared clock 50 ms, redraws the overlays into one
 * reused image and prints new sounds. The channel monitor records every decoded message, which
 * lets playChord see how long a flip it started runs and save frames from the middle and end. The
 * clock, the client singleton, the channel's connected player and monitor, the held keys and the
 * registered mappings and overlays are static and shared by every instance.
 */
package com.mivifen.gamblersluck.example;

import com.mivifen.gamblersluck.GamblersLuck;
import com.mivifen.gamblersluck.ability.CoinFlipAbility;
import com.mivifen.gamblersluck.network.CoinFlipStartPacket;
import com.mivifen.gamblersluck.network.GoldSlotStartPacket;
import com.mojang.blaze3d.platform.InputConstants;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import javax.imageio.ImageIO;

import net.minecraft.Util;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.simple.SimpleChannel;
import org.lwjgl.glfw.GLFW;

/**
 * Plays the game's part for the mod, as Minecraft and Forge can't be had here: loads it as Forge does and runs a
 * singleplayer game (client and integrated server in one process) on the stand-ins in stubs/.
 */
public final class SingleplayerGame {
    /**
     * Both events are posted to the mod bus once, in load, and are then read by every game in the
     * process: press takes key mappings from the first, and render takes overlays from the second.
     */
    public static final RegisterKeyMappingsEvent KEY_MAPPINGS = new RegisterKeyMappingsEvent();
    public static final RegisterGuiOverlaysEvent OVERLAYS = new RegisterGuiOverlaysEvent();
    /** The plain sky behind the overlays. */
    public static final int SKY = 0xFF78A7FF;

    /**
     * One game tick is 50 ms, so 20 ticks move the clock by one second.
     */
    private static final int TICK_MS = 50;
    private static final int WIDTH = 480;
    private static final int HEIGHT = 270;
    /**
     * Each constructor adds this to the static clock, so a second game in the same process starts
     * a further 60 s on, plus whatever ticks the first game ran.
     */
    private static final long PAST_ANY_LOCKOUT_MS = 60_000L;
    /**
     * The last word of a chord is not looked up here; press only maps the words before it, and
     * main only lets these three through.
     */
    private static final Map<String, Integer> MODIFIER_KEYS = Map.of(
            "CTRL", GLFW.GLFW_KEY_LEFT_CONTROL,
            "SHIFT", GLFW.GLFW_KEY_LEFT_SHIFT,
            "SPACE", GLFW.GLFW_KEY_SPACE
    );
    private static boolean loaded;

    public final ServerLevel level = new ServerLevel();
    public final MinecraftServer server = new MinecraftServer();
    /**
     * Every message the channel decodes, in both directions and in arrival order; playChord reads
     * only the part added after its press.
     */
    public final List<Object> messages = new ArrayList<>();
    /**
     * One image reused for every frame, so a saved PNG holds whatever the latest render drew.
     */
    public final BufferedImage frame = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB);
    public ServerPlayer serverPlayer;
    public LocalPlayer localPlayer;
    private final Consumer<String> out;
    /**
     * Index of the next unprinted entry in localPlayer.sounds; join resets it because the new
     * client player starts with an empty list.
     */
    private int soundsPrinted;

    /** A new game with a fresh player whose rolls come from the given source; the clock moves past any lockout. */
    public SingleplayerGame(RandomSource random, Consumer<String> out) {
        this.out = out;
        // Must run first, because press and render need the key mappings and overlays that loading
        // registers.
        load();
        Util.advanceMillis(PAST_ANY_LOCKOUT_MS);
        render();
        // The monitor is static, so the most recently built game collects all messages from then
        // on.
        SimpleChannel.monitor = message -> {
            messages.add(message);
            out.accept("  " + message);
        };
        join(UUID.randomUUID(), random);
    }

    /** Loads the mod once per process, as Forge does. */
    private static synchronized void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        IEventBus modBus = new EventBus();
        new GamblersLuck(new FMLJavaModLoadingContext(modBus));
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(KEY_MAPPINGS);
        modBus.post(OVERLAYS);
    }

    public void join(UUID uuid, RandomSource random) {
        serverPlayer = new ServerPlayer(level, uuid, random);
        // The player goes into the server's list, which tick walks to count effects down.
        server.m_6846_().m_11314_().add(serverPlayer);
        SimpleChannel.connectedPlayer = serverPlayer;
        localPlayer = new LocalPlayer(uuid);
        soundsPrinted = 0;
        // Installs the new client player and a fresh level in the client singleton, where
        // client-side handlers look for them.
        Minecraft.m_91087_().f_91074_ = localPlayer;
        Minecraft.m_91087_().f_91073_ = new Level();
    }

    public void logout() {
        server.m_6846_().m_11314_().remove(serverPlayer);
        SimpleChannel.connectedPlayer = null;
        Minecraft.m_91087_().f_91074_ = null;
        Minecraft.m_91087_().f_91073_ = null;
        // The client references are cleared before the event is posted, but the event still
        // carries the server player.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(serverPlayer));
    }

    /**
     * Server events run before effects tick down, and effects tick down before the client mirror,
     * so client handlers in the same tick see this tick's durations.
     */
    public void tick() {
        level.tickTime();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
        server.m_6846_().m_11314_().forEach(LivingEntity::tickEffects);
        // Clearing first makes effects that expired on the server disappear on the client too;
        // putAll shares the same instances rather than copying them.
        localPlayer.effects().clear();
        localPlayer.effects().putAll(serverPlayer.effects());
        Util.advanceMillis(TICK_MS);
        // The frame is drawn before the client tick events, so it shows the state from before this
        // tick's client handlers.
        render();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        // Prints only the sounds added since the previous tick.
        while (soundsPrinted < localPlayer.sounds.size()) {
            out.accept("  sound " + localPlayer.sounds.get(soundsPrinted++));
        }
    }

    public void run(int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            tick();
        }
    }

    /** Holds the chord's modifier keys, presses the key mapping bound to V once, runs one tick and lets go. */
    public void press(String chord) {
        // "CTRL+SHIFT+V" splits into CTRL, SHIFT and V; the first two become the left control and
        // left shift codes.
        String[] keys = chord.split("\\+");
        List<Integer> held = Arrays.stream(keys, 0, keys.length - 1).map(MODIFIER_KEYS::get).toList();
        InputConstants.HELD_KEYS.addAll(held);
        // The last word of the chord is never read: each mapping bound to V gets one queued click,
        // which stays until m_90859_ consumes it.
        KEY_MAPPINGS.mappings().stream().filter(mapping -> mapping.getKeyCode() == GLFW.GLFW_KEY_V).forEach(KeyMapping::press);
        tick();
        InputConstants.HELD_KEYS.removeAll(held);
    }

    /** Renders the registered overlays over a plain sky, as a frame of the game. */
    public BufferedImage render() {
        // The whole image is repainted with opaque sky first, so translucent overlay pixels from
        // the previous frame cannot show through.
        Graphics2D sky = frame.createGraphics();
        sky.setColor(new Color(SKY, true));
        sky.fillRect(0, 0, WIDTH, HEIGHT);
        sky.dispose();
        GuiGraphics guiGraphics = new GuiGraphics(frame);
        // A partial tick of 0 and the full frame size are passed to every overlay, in the map's
        // order.
        OVERLAYS.overlays().values().forEach(overlay -> overlay.render(new ForgeGui(), guiGraphics, 0.0F, WIDTH, HEIGHT));
        return frame;
    }

    /** Each argument is a chord (V, CTRL+SHIFT+V, CTRL+SHIFT+SPACE+V) or a number of ticks to wait; none means one V. */
    public static void main(String[] args) throws IOException {
        SingleplayerGame game = new SingleplayerGame(RandomSource.create(), System.out::println);
        int chords = 0;
        for (String step : args.length == 0 ? new String[] {"V"} : args) {
            // Digits only, so "20" waits 20 ticks; a value above Integer.MAX_VALUE makes parseInt
            // throw NumberFormatException.
            if (step.matches("\\d+")) {
                game.run(Integer.parseInt(step));
                System.out.println("waited " + step + " ticks");
            } else if (step.matches("((CTRL|SHIFT|SPACE)\\+)*V")) {
                // Chords are numbered from 1, and the number prefixes the saved file names.
                game.playChord(++chords, step);
            } else {
                throw new IllegalArgumentException("not a chord or a number of ticks: " + step);
            }
        }
        game.logout();
        System.out.println("logged out");
    }

    private void playChord(int number, String chord) throws IOException {
        out.accept(chord + ":");
        // Marks how many messages existed before the press, so only messages caused by this press
        // are counted.
        int sent = messages.size();
        press(chord);
        // The longest duration among new start packets; for example, a CoinFlipStartPacket with
        // flipTicks 40 gives 40.
        int ticks = messages.subList(sent, messages.size()).stream().mapToInt(SingleplayerGame::startedTicks).max().orElse(0);
        if (ticks == 0) {
            out.accept(chord + ": no flip started");
            return;
        }
        // For ticks 40 the mid frame is saved at tick 20 and the end frame at tick 40; for ticks
        // 1, ticks / 2 is 0, so only the end frame is saved.
        for (int tick = 1; tick <= ticks + CoinFlipAbility.EXTRA_LOCKOUT_TICKS; tick++) {
            tick();
            if (tick == ticks / 2 || tick == ticks) {
                // Chord 3 at its end gives target/hud/03-end.png, relative to the working
                // directory.
                File file = new File(String.format("target/hud/%02d-%s.png", number, tick == ticks ? "end" : "mid"));
                file.getParentFile().mkdirs();
                ImageIO.write(frame, "png", file);
                out.accept("  saved " + file);
            }
        }
        localPlayer.effects().values().forEach(effect -> out.accept("  effect " + effect));
    }

    private static int startedTicks(Object message) {
        if (message instanceof CoinFlipStartPacket start) {
            return start.flipTicks();
        }
        // Any other message gives 0, so it never raises the maximum in playChord.
        return message instanceof GoldSlotStartPacket start ? start.durationTicks() : 0;
    }
}
