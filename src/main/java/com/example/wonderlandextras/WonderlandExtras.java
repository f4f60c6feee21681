/*
 * Mod entry point. Its constructor fills the message pools, logs compatibility status and
 * registers a HorrorChatManager on the Forge event bus, in that order.
 */
package com.example.wonderlandextras;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;

@Mod(WonderlandExtras.MOD_ID)
public class WonderlandExtras {
    public static final String MOD_ID = "wonderlandextras";

    public WonderlandExtras() {
        ModConfig.init();
        CompatibilityManager.logStatus();
        MinecraftForge.EVENT_BUS.register(new HorrorChatManager());
    }

    public static boolean isWonderlandDetected() {
        return CompatibilityManager.isWonderlandInstalled();
    }
}
