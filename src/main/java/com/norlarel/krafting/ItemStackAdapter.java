/*
 * Converts item stacks to and from one flat JSON object for Gson, with any tag nested only as a
 * string that NbtJsonUtil produces and parses. read mirrors write key by key, but it takes the
 * keys in any order, fills each missing key with a default and skips keys it does not know.
 */
package com.norlarel.krafting;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import net.minecraft.item.ItemStack;

/**
 * Writes a stack as {"id", "count", "damage", "tag"}, the tag in NbtJsonUtil's form and only when
 * the stack has one. A null stack is a JSON null, so empty inventory slots stay empty.
 */
public class ItemStackAdapter extends TypeAdapter<ItemStack> {
    @Override
    public void write(JsonWriter out, ItemStack stack) throws IOException {
        if (stack == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        out.name("id").value(stack.field_77993_c);
        out.name("count").value(stack.field_77994_a);
        out.name("damage").value(stack.func_77960_j());
        if (stack.func_77942_o()) {
            out.name("tag").value(NbtJsonUtil.toString(stack.func_77978_p()));
        }
        out.endObject();
    }

    @Override
    public ItemStack read(JsonReader in) throws IOException {
        // Peeking without consuming lets a null slot be read back as null instead of failing in
        // beginObject.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // These are the defaults for absent keys, so {} reads as a stack of id 0, count 1 and
        // damage 0 with no tag, and a repeated key keeps its last value.
        int id = 0, count = 1, damage = 0;
        String tag = null;
        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            if ("id".equals(name)) id = in.nextInt();
            else if ("count".equals(name)) count = in.nextInt();
            else if ("damage".equals(name)) damage = in.nextInt();
            else if ("tag".equals(name)) tag = in.nextString();
            else in.skipValue();
        }
        in.endObject();
        ItemStack stack = new ItemStack(id, count, damage);
        if (tag != null) {
            stack.func_77982_d(NbtJsonUtil.fromString(tag));
        }
        return stack;
    }
}
