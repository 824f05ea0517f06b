// Stand-in for Minecraft's net.minecraft.world.inventory.MenuType.
package net.minecraft.world.inventory;

/** The kind of a menu; the inventory's own menu has none. */
public final class MenuType<T extends AbstractContainerMenu> {
    public static final MenuType<AnvilMenu> ANVIL = new MenuType<>();
    public static final MenuType<EnchantmentMenu> ENCHANTMENT = new MenuType<>();
    public static final MenuType<CraftingMenu> CRAFTING = new MenuType<>();
    public static final MenuType<GrindstoneMenu> GRINDSTONE = new MenuType<>();
    public static final MenuType<MerchantMenu> MERCHANT = new MenuType<>();
    public static final MenuType<SmithingMenu> SMITHING = new MenuType<>();
    public static final MenuType<StonecutterMenu> STONECUTTER = new MenuType<>();

    private MenuType() {
    }
}
