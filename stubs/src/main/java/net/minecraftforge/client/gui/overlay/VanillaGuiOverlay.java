// Stand-in for Forge: plain replacement, not the real code.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/**
 * Lists two of Forge's many vanilla overlays.
 */
public enum VanillaGuiOverlay {
    CROSSHAIR("crosshair"), HOTBAR("hotbar");

    private final ResourceLocation id;
    private final NamedGuiOverlay type;

    VanillaGuiOverlay(String path) {
        this.id = new ResourceLocation("minecraft", path);
        this.type = new NamedGuiOverlay(id);
    }

    public NamedGuiOverlay type() { return type; }
}
