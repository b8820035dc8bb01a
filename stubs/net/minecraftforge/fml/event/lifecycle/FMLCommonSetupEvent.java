// Stand-in for Forge's FMLCommonSetupEvent, which can't be had here.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent {
    public void enqueueWork(Runnable work) {
        work.run();
    }
}
