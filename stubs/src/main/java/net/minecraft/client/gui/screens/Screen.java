// Stand-in for Minecraft's Screen: a client screen (the stand-in draws none).
package net.minecraft.client.gui.screens;

public class Screen {}
