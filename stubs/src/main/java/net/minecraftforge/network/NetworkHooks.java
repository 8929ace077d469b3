// Stand-in for Forge: plain replacement, not the real code.
package net.minecraftforge.network;

import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHooks {
    private static int containerCounter;

    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        openScreen(player, provider, buf -> buf.writeBlockPos(pos));
    }

    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        if (player.m_9236_().f_46443_) return;
        if (player.f_36096_ != null) player.m_6915_();
        // One counter shared by every player, cycling 1 to 100, where vanilla keeps this cycle per
        // player.
        int id = containerCounter = containerCounter % 100 + 1;
        FriendlyByteBuf extraData = new FriendlyByteBuf();
        extraDataWriter.accept(extraData);
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        if (menu == null) return;
        Component title = provider.m_5446_();
        // Unlike Forge, neither an initMenu call nor a container-open event follows.
        player.f_36096_ = menu;
        if (SimpleChannel.host == null || !SimpleChannel.host.isClientOf(player)) return;
        // Opens the client copy directly in this JVM instead of sending Forge's open-screen
        // packet.
        AbstractContainerMenu clientMenu = openOnClient(menu.getType(), id, title, extraData);
        if (clientMenu == null) return;
        // The server keeps the client's copy of the menu in step: slots, carried stack, data slots.
        menu.setSynchronizer(new ContainerSynchronizer() {
            public void sendSlotChange(AbstractContainerMenu m, int slot, ItemStack stack) { clientMenu.setItem(slot, 0, stack.m_41777_()); }
            public void sendCarriedChange(AbstractContainerMenu m, ItemStack stack) { clientMenu.setCarried(stack.m_41777_()); }
            public void sendDataChange(AbstractContainerMenu m, int dataId, int value) { clientMenu.setData(dataId, value); }
        });
    }

    private static <T extends AbstractContainerMenu> T openOnClient(MenuType<T> type, int id, Component title, FriendlyByteBuf extraData) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer local = mc.f_91074_;
        if (local == null) return null;
        return MenuScreens.getScreenFactory(type).map(factory -> {
            T clientMenu = type.create(id, local.m_150109_(), extraData);
            Screen screen = factory.create(clientMenu, local.m_150109_(), title);
            local.f_36096_ = clientMenu;
            mc.m_91152_(screen);
            return clientMenu;
        }).orElse(null);
    }
}
