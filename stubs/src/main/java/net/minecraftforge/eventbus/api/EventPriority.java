// Stand-in for Forge: plain replacement, not the real code.
package net.minecraftforge.eventbus.api;

public enum EventPriority { HIGHEST, NORMAL }
