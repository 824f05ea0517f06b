// Stand-in for Minecraft's net.minecraft.world.item.ItemStack.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ItemLike;

import org.jspecify.annotations.Nullable;

/** A count of one item, and its damage. */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    /** The count, the damage and the item id. */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of(
            (buffer, stack) -> Identifier.STREAM_CODEC.encode(buffer.writeInt(stack.getCount()).writeInt(stack.damage),
                    BuiltInRegistries.ITEM.getKey(stack.getItem())),
            buffer -> {
                int count = buffer.readInt(), damage = buffer.readInt();
                Item item = BuiltInRegistries.ITEM.getValue(Identifier.STREAM_CODEC.decode(buffer));
                ItemStack stack = new ItemStack(item, count);
                stack.damage = damage;
                return stack.isEmpty() ? EMPTY : stack;
            });

    private final @Nullable Item item;
    private int count;
    private int damage;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(@Nullable ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean is(TagKey<Item> tag) {
        return BuiltInRegistries.ITEM.wrapAsHolder(getItem()).is(tag);
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int newCount) {
        count = newCount;
    }

    public void grow(int amount) {
        count += amount;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public int getMaxStackSize() {
        return getItem().getDefaultMaxStackSize();
    }

    public ItemStack copy() {
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        return isEmpty() ? EMPTY : copy;
    }

    public int getMaxDamage() {
        return getItem().properties.maxDamage;
    }

    public boolean isDamageableItem() {
        return getMaxDamage() > 0;
    }

    public int getDamageValue() {
        // Returns the stored value unclamped, unlike Minecraft, which clamps it to 0..max damage;
        // here only setDamageValue clamps.
        return damage;
    }

    public void setDamageValue(int value) {
        damage = Math.clamp(value, 0, getMaxDamage());
    }

    public boolean isValidRepairItem(ItemStack repair) {
        return getItem().properties.repairItem.test(repair);
    }

    public Component getHoverName() {
        // Always the item's translated name; unlike Minecraft, no custom name on the stack is
        // consulted.
        return Component.translatable(getItem().getDescriptionId());
    }

    /**
     * Compares only item and damage, unlike Minecraft, which compares the whole component map.
     */
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.is(b.getItem()) && a.damage == b.damage;
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
