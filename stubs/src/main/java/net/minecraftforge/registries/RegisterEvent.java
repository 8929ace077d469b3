// Stand-in for Forge: plain replacement, not the real code.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraftforge.eventbus.api.Event;

/**
 * Unlike Forge's event, this stub has no register method and identifies registries by string.
 */
public class RegisterEvent extends Event {
    private final String registryName;
    private final Registry<?> registry;

    public RegisterEvent(String registryName, Registry<?> registry) {
        this.registryName = registryName;
        this.registry = registry;
    }

    public String getRegistryName() { return registryName; }
    public Registry<?> getVanillaRegistry() { return registry; }
}
