/*
 * Mod entry point that wires up registration. Mob effects go on the mod event bus at once, and
 * networking is registered during common setup through enqueueWork. CoinFlipAbility's static
 * handlers go on the Forge event bus, and client registration runs only on the client
 * distribution.
 */
package com.mivifen.gamblersluck;

import com.mivifen.gamblersluck.ability.CoinFlipAbility;
import com.mivifen.gamblersluck.client.GamblersLuckClient;
import com.mivifen.gamblersluck.network.ModNetworking;
import com.mivifen.gamblersluck.registry.ModMobEffects;
import com.mojang.logging.LogUtils;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(GamblersLuck.MODID)
public class GamblersLuck {
	public static final String MODID = "gamblersluck";
	public static final Logger LOGGER = LogUtils.getLogger();

	public GamblersLuck(FMLJavaModLoadingContext context) {
		IEventBus modBus = context.getModEventBus();

		ModMobEffects.register(modBus);

		modBus.addListener(this::commonSetup);
		MinecraftForge.EVENT_BUS.register(CoinFlipAbility.class);

		// The nested supplier keeps the client class from being loaded on a dedicated server.
		DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> GamblersLuckClient.register(modBus));
	}

	private void commonSetup(FMLCommonSetupEvent event) {
		event.enqueueWork(ModNetworking::register);
	}
}
