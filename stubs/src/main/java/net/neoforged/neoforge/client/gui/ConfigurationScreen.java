// Stand-in for NeoForge's ConfigurationScreen: the generic screen for a mod's config options (the stand-in draws none).
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;

public class ConfigurationScreen extends Screen {
    public ConfigurationScreen(ModContainer mod, Screen parent) {}
}
