// Stand-in host: loads the mod on the stand-in and plays the game's part (server, level, player, client).
package host;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public class Launcher {
    private static final String[] VANILLA = {
        "net.minecraft.world.entity.ai.attributes.Attributes", "net.minecraft.world.effect.MobEffects",
        "net.minecraft.sounds.SoundEvents", "net.minecraft.core.particles.ParticleTypes",
        "net.minecraft.world.level.block.Blocks", "net.minecraft.world.entity.EntityType", "host.EntityTypes",
        "net.minecraft.world.item.Items", "net.minecraft.world.item.alchemy.Potions", "net.minecraftforge.common.ForgeMod"};

    public static final EventBus MOD_BUS = new EventBus();
    public static final JeiHost JEI = new JeiHost();
    public static String modId;
    public static Object mod;
    private static boolean loaded;
    private static Launcher current;

    public MinecraftServer server;
    public ServerLevel level;
    public ServerPlayer player;
    public Minecraft client;
    public ClientLevel clientLevel;
    public LocalPlayer clientPlayer;

    public static synchronized Launcher start() {
        if (!loaded) {
            loaded = true;
            load();
        }
        Launcher l = new Launcher();
        l.server = new MinecraftServer();
        l.level = l.server.m_129783_();
        l.player = new ServerPlayer(l.server, l.level, "Player");
        l.player.m_7678_(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        l.level.m_7967_(l.player);
        l.client = new Minecraft();
        l.clientLevel = new ClientLevel(l.level);
        l.clientPlayer = new LocalPlayer(l.client, l.clientLevel, l.player, "Player");
        l.client.f_91073_ = l.clientLevel;
        l.client.f_91074_ = l.clientPlayer;
        current = l;
        SimpleChannel.host = new SimpleChannel.Host() {
            public ServerPlayer serverPlayer() { return current.player; }
            public boolean isClientOf(ServerPlayer p) { return p == current.player; }
        };
        return l;
    }

    private static void load() {
        ClassLoader cl = Launcher.class.getClassLoader();
        for (String name : VANILLA) {
            try {
                Class.forName(name, true, cl);
            } catch (ClassNotFoundException ignored) {
            }
        }
        modId = readModId(cl);
        List<Class<?>> classes = scan(cl, "com/dratemex");
        FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(MOD_BUS));
        for (Class<?> c : classes) {
            Mod m = c.getAnnotation(Mod.class);
            if (m == null || !m.value().equals(modId)) continue;
            try {
                mod = c.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot build mod class " + c.getName(), e.getCause() != null ? e.getCause() : e);
            }
        }
        if (mod == null) throw new IllegalStateException("No @Mod(\"" + modId + "\") class under com/dratemex");
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (s == null || !(s.modid().isEmpty() || s.modid().equals(modId))) continue;
            if (!Arrays.asList(s.value()).contains(net.minecraftforge.api.distmarker.Dist.CLIENT)) continue;
            (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? MOD_BUS : MinecraftForge.EVENT_BUS).register(c);
        }
        net.minecraftforge.common.ForgeMod.ATTRIBUTES.register(MOD_BUS);
        for (String registry : ForgeRegistries.ORDER) MOD_BUS.post(new RegisterEvent(registry, ForgeRegistries.vanilla(registry)));
        MOD_BUS.post(new FMLCommonSetupEvent());
        MOD_BUS.post(new FMLClientSetupEvent());
        for (Class<?> c : classes) {
            if (!c.isAnnotationPresent(JeiPlugin.class) || !IModPlugin.class.isAssignableFrom(c)) continue;
            try {
                JEI.load((IModPlugin) c.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot build JEI plugin " + c.getName(), e);
            }
        }
    }

    private static String readModId(ClassLoader cl) {
        try (InputStream in = cl.getResourceAsStream("META-INF/mods.toml")) {
            if (in == null) throw new IllegalStateException("META-INF/mods.toml not on the classpath");
            Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!m.find()) throw new IllegalStateException("No modId in META-INF/mods.toml");
            return m.group(1);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Class<?>> scan(ClassLoader cl, String root) {
        TreeSet<String> names = new TreeSet<>();
        try {
            Enumeration<URL> urls = cl.getResources(root);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if (url.getProtocol().equals("file")) {
                    Path base = Paths.get(url.toURI()).getParent();
                    for (int i = 1; i < root.split("/").length; i++) base = base.getParent();
                    Path b = base;
                    try (var files = Files.walk(Paths.get(url.toURI()))) {
                        files.filter(p -> p.toString().endsWith(".class"))
                                .forEach(p -> names.add(b.relativize(p).toString().replace(File.separatorChar, '/')));
                    }
                } else if (url.getProtocol().equals("jar")) {
                    try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                        for (JarEntry e : java.util.Collections.list(jar.entries()))
                            if (e.getName().startsWith(root + "/") && e.getName().endsWith(".class")) names.add(e.getName());
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot scan " + root, e);
        }
        List<Class<?>> out = new ArrayList<>();
        for (String n : names) {
            try {
                out.add(Class.forName(n.substring(0, n.length() - 6).replace('/', '.'), false, cl));
            } catch (Throwable ignored) {
            }
        }
        return out;
    }

    public void sync() { clientPlayer.mirror(); }

    /**
     * Each tick posts only client tick events, START then END, after the level has ticked; the
     * game posts START before its client work and also posts server, level and player tick events,
     * which never fire here.
     */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            // The jump key makes the server player jump directly; in the game the client player
            // jumps and the server follows its movement.
            if (client.f_91066_.f_92089_.m_90857_() && player.m_20096_()) player.jumpFromGround();
            level.tick();
            sync();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    public InteractionResult useItem(InteractionHand hand) {
        sync();
        // An empty hand's right click on air posts RightClickEmpty on the client only, as the game does.
        if (clientPlayer.m_21120_(hand).m_41619_()) MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickEmpty(clientPlayer));
        clientPlayer.useItem(hand);
        InteractionResult r = player.useItem(hand);
        sync();
        return r;
    }

    // The client posts the interaction events (the target it sees is the server's entity, so its own
    // interaction runs only on the server side); the server then interacts, as the packet is sent regardless.
    public InteractionResult interact(Entity target, InteractionHand hand) {
        sync();
        if (!MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteractSpecific(clientPlayer, target)))
            MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(clientPlayer, target));
        InteractionResult r = player.interactOn(target, hand);
        sync();
        return r;
    }

    /**
     * Only the server player attacks; in the game the client player's attack also runs locally
     * after the packet is sent.
     */
    public void attack(Entity target) {
        sync();
        player.attack(target);
        sync();
    }

    public InteractionResult useBlock(BlockPos pos, InteractionHand hand) {
        sync();
        use(clientLevel, clientPlayer, pos, hand);
        InteractionResult r = use(level, player, pos, hand);
        sync();
        return r;
    }

    /**
     * Only the block's own use runs; unlike the game, the held item's use on the block is never
     * tried when the block passes.
     */
    private static InteractionResult use(Level lvl, Player p, BlockPos pos, InteractionHand hand) {
        BlockState state = lvl.m_8055_(pos);
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), pos);
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(p);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        return state.m_60734_().m_6227_(state, lvl, pos, p, hand, hit);
    }

    // Left 0, right 1, middle 2: posts the press as the game's mouse handler does; true when a listener cancelled it.
    public boolean mouseClick(int button) {
        // Only the event is posted; an uncancelled press does not go on to attack, use or pick
        // anything as in the game.
        sync();
        return MinecraftForge.EVENT_BUS.post(new InputEvent.MouseButton.Pre(button, 1, 0));
    }

    // A left (0) or right (1) click on a slot of the open menu, the player's own inventory when none is open, as the click packet does.
    public void clickSlot(int slotId, int button) {
        // Only the server menu handles the click; the game's client first applies it to its own
        // menu, then sends the packet.
        sync();
        (player.f_36096_ != null ? player.f_36096_ : player.inventoryMenu).m_150399_(slotId, button, net.minecraft.world.inventory.ClickType.PICKUP, player);
        sync();
    }

    public void setJumpDown(boolean down) { client.f_91066_.f_92089_.setDown(down); }

    // Holding shift sneaks on both sides.
    public void setShiftDown(boolean down) { clientPlayer.setShiftKeyDown(down); player.setShiftKeyDown(down); }

    public BufferedImage renderOverlay() {
        sync();
        BufferedImage img = new BufferedImage(client.m_91268_().m_85445_(), client.m_91268_().m_85446_(), BufferedImage.TYPE_INT_ARGB);
        GuiGraphics g = new GuiGraphics(img);
        // Only the Post event fires for each vanilla overlay, with no Pre event and no vanilla hud
        // drawn, so the image holds only what listeners draw, at partial tick zero.
        for (VanillaGuiOverlay o : VanillaGuiOverlay.values())
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(client.m_91268_(), g, 0.0F, o.type()));
        return img;
    }

    public <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T e = type.m_20615_(level);
        e.m_7678_(x, y, z, 0.0F, 0.0F);
        level.m_7967_(e);
        return e;
    }

    public static String report() {
        StringBuilder sb = new StringBuilder("Mod " + modId + " (" + (mod == null ? "not loaded" : mod.getClass().getName()) + ")\n");
        section(sb, "Items", BuiltInRegistries.ITEM);
        section(sb, "Blocks", BuiltInRegistries.BLOCK);
        section(sb, "Block entity types", BuiltInRegistries.BLOCK_ENTITY_TYPE);
        section(sb, "Menus", BuiltInRegistries.MENU);
        section(sb, "Effects", BuiltInRegistries.MOB_EFFECT);
        for (ResourceLocation id : BuiltInRegistries.CREATIVE_MODE_TAB.keySet()) {
            if (!id.m_135827_().equals(modId)) continue;
            CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id);
            List<String> items = new ArrayList<>();
            for (ItemStack s : tab.getDisplayItems()) items.add(String.valueOf(BuiltInRegistries.ITEM.m_7981_(s.m_41720_())));
            sb.append("Creative tab ").append(id).append(" \"").append(tab.getDisplayName().getString()).append("\": ")
                    .append(items.size()).append(" items\n  ").append(String.join("\n  ", items)).append('\n');
        }
        for (SimpleChannel ch : SimpleChannel.CHANNELS) {
            if (!ch.getName().m_135827_().equals(modId)) continue;
            sb.append("Channel ").append(ch.getName()).append(": ").append(ch.getMessages().size()).append(" packets\n");
            for (SimpleChannel.MessageBuilder<?> m : ch.getMessages().values())
                sb.append("  ").append(m.id).append(' ').append(m.type.getSimpleName()).append(' ').append(m.direction).append('\n');
        }
        sb.append("Brewing-stand recipes: ").append(BrewingRecipeRegistry.getRecipes().size()).append('\n');
        sb.append("Screens:\n");
        for (Map.Entry<MenuType<?>, MenuScreens.ScreenConstructor<?, ?>> e : MenuScreens.SCREENS.entrySet())
            sb.append("  ").append(BuiltInRegistries.MENU.m_7981_(e.getKey())).append(" -> ").append(screenClass(e.getValue())).append('\n');
        sb.append("Render layers:\n");
        ItemBlockRenderTypes.TYPE_BY_BLOCK.forEach((b, t) -> sb.append("  ").append(BuiltInRegistries.BLOCK.m_7981_(b)).append(" -> ").append(t).append('\n'));
        sb.append("JEI plugins: ").append(JEI.plugins.size()).append('\n');
        for (IRecipeCategory<?> c : JEI.categories) {
            RecipeType<?> t = c.getRecipeType();
            sb.append("  category ").append(t.getUid()).append(" \"").append(c.getTitle().getString()).append("\" ")
                    .append(c.getWidth()).append('x').append(c.getHeight()).append(": ").append(JEI.recipes(t).size()).append(" recipes, catalysts ");
            List<String> cats = new ArrayList<>();
            for (ItemStack s : JEI.catalysts.getOrDefault(t, List.of())) cats.add(String.valueOf(BuiltInRegistries.ITEM.m_7981_(s.m_41720_())));
            sb.append(cats).append('\n');
        }
        return sb.toString();
    }

    private static void section(StringBuilder sb, String title, Registry<?> registry) {
        List<String> ids = new ArrayList<>();
        for (ResourceLocation id : registry.keySet()) if (id.m_135827_().equals(modId)) ids.add(id.toString());
        sb.append(title).append(": ").append(ids.size()).append("\n  ").append(String.join("\n  ", ids)).append('\n');
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String screenClass(MenuScreens.ScreenConstructor<?, ?> c) {
        try {
            return ((MenuScreens.ScreenConstructor) c).create(null, null, null).getClass().getSimpleName();
        } catch (RuntimeException e) {
            return "(registered)";
        }
    }

    public static void main(String[] args) {
        start();
        System.out.print(report());
    }
}
