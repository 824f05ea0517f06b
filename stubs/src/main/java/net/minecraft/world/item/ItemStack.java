// Stand-in for Minecraft's net.minecraft.world.item.ItemStack.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ItemLike;

import org.jspecify.annotations.Nullable;

/** A count of one item, and its damage. */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    /** The count, then (unless empty) the item id and the damage. */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of(
            (buffer, stack) -> {
                ByteBufCodecs.VAR_INT.encode(buffer, stack.getCount());
                if (!stack.isEmpty()) {
                    Identifier.STREAM_CODEC.encode(buffer, BuiltInRegistries.ITEM.getKey(stack.item));
                    ByteBufCodecs.VAR_INT.encode(buffer, stack.damage);
                }
            }, buffer -> {
                int count = ByteBufCodecs.VAR_INT.decode(buffer);
                if (count <= 0) {
                    return EMPTY;
                }
                ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.STREAM_CODEC.decode(buffer)), count);
                stack.setDamageValue(ByteBufCodecs.VAR_INT.decode(buffer));
                return stack;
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

    @SuppressWarnings("unchecked")
    public <T> @Nullable T get(DataComponentType<T> type) {
        return (T) getItem().properties.components.get(type);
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
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        return copy;
    }

    public int getMaxDamage() {
        return getItem().properties.maxDamage;
    }

    public boolean isDamageableItem() {
        return getMaxDamage() > 0;
    }

    public int getDamageValue() {
        return damage;
    }

    public void setDamageValue(int value) {
        damage = Math.clamp(value, 0, getMaxDamage());
    }

    public boolean isValidRepairItem(ItemStack repair) {
        return getItem().properties.repairItem.test(repair);
    }

    public Component getHoverName() {
        return Component.translatable(getItem().getDescriptionId());
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.is(b.getItem()) && a.damage == b.damage;
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
