/*
 * Converts NBT compounds to and from a JSON text form. Every tag becomes an object with its
 * numeric type id under "t" and its payload under "d", and lists and compounds nest those objects
 * recursively. toString writes the root compound's entries and strips the outer braces, and
 * fromString adds the braces back before parsing, so the two work as a pair. Writing swallows
 * IOExceptions, while reading wraps parser errors and unexpected keys or ids in a RuntimeException
 * with the message "Data invalid".
 */
package com.norlarel.krafting;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import cpw.mods.fml.common.ObfuscationReflectionHelper;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagByte;
import net.minecraft.nbt.NBTTagByteArray;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagDouble;
import net.minecraft.nbt.NBTTagEnd;
import net.minecraft.nbt.NBTTagFloat;
import net.minecraft.nbt.NBTTagInt;
import net.minecraft.nbt.NBTTagIntArray;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagLong;
import net.minecraft.nbt.NBTTagShort;
import net.minecraft.nbt.NBTTagString;

public class NbtJsonUtil {
    public static String toString(NBTTagCompound nbt) {
        StringWriter str = new StringWriter();
        JsonWriter writer = new JsonWriter(str);
        try {
            writer.beginObject();
            // The entries are read reflectively from the compound's first private field, which is
            // cast to a Map, so the output follows that map's iteration order.
            for(Map.Entry<String, NBTBase> entry : ((Map<String, NBTBase>) ObfuscationReflectionHelper.getPrivateValue(NBTTagCompound.class, nbt, 0)).entrySet()) {
                writer.name(entry.getKey());
                nbtToJson(entry.getValue(), writer);
            }
            writer.endObject();
        } catch(IOException ignore) {}
        String string = str.toString();
        // Strips the outer braces: an int 5 under key "a" is written as {"a":{"t":3,"d":5}} and
        // returned as "a":{"t":3,"d":5}, and an empty compound yields the empty string.
        return string.substring(1, string.length() - 1);
    }

    /**
     * Writes one tag as {"t": id, "d": payload}, recursing for lists and compounds; it is shared
     * by toString and by its own nested cases.
     */
    public static void nbtToJson(NBTBase nbt, JsonWriter writer) {
        try {
            writer.beginObject();
            writer.name("t");
            writer.value(nbt.func_74732_a());
            writer.name("d");

            // Each case writes the payload of the tag class cast in it; id 0 writes a JSON null.
            switch (nbt.func_74732_a())
            {
                case 0:
                    writer.nullValue();
                    break;
                case 1:
                    writer.value(((NBTTagByte) nbt).field_74756_a);
                    break;
                case 2:
                    writer.value(((NBTTagShort) nbt).field_74752_a);
                    break;
                case 3:
                    writer.value(((NBTTagInt)nbt).field_74748_a);
                    break;
                case 4:
                    writer.value(((NBTTagLong) nbt).field_74753_a);
                    break;
                case 5:
                    writer.value(((NBTTagFloat) nbt).field_74750_a);
                    break;
                case 6:
                    writer.value(((NBTTagDouble) nbt).field_74755_a);
                    break;
                case 7:
                {
                    writer.beginArray();
                    // Byte arrays become JSON arrays holding one number per byte, signed as Java
                    // bytes, so 0xFF is written as -1.
                    for(byte value : ((NBTTagByteArray) nbt).field_74754_a)
                        writer.value(value);
                    writer.endArray();
                }
                break;
                case 8:
                    writer.value(((NBTTagString)nbt).field_74751_a);
                    break;
                case 9:
                {
                    writer.beginArray();
                    // List elements come from NBTTagList's first private field, and each is
                    // written as a full tagged object, so every element carries its own type id.
                    for(NBTBase base : ((List<NBTBase>) ObfuscationReflectionHelper.getPrivateValue(NBTTagList.class, (NBTTagList) nbt, 0)))
                        nbtToJson(base, writer);
                    writer.endArray();
                }
                break;
                case 10:
                {
                    writer.beginObject();
                    // Nested compounds repeat the same reflective read of the entry map used in
                    // toString, recursing into each value.
                    for(Map.Entry<String, NBTBase> entry : ((Map<String, NBTBase>) ObfuscationReflectionHelper.getPrivateValue(NBTTagCompound.class, (NBTTagCompound) nbt, 0)).entrySet()) {
                        writer.name(entry.getKey());
                        nbtToJson(entry.getValue(), writer);
                    }
                    writer.endObject();
                }
                break;
                case 11:
                {
                    writer.beginArray();
                    for(int value : ((NBTTagIntArray) nbt).field_74749_a)
                        writer.value(value);
                    writer.endArray();
                }
                break;
            }

            writer.endObject();
        } catch (IOException ignore) {}
    }

    public static NBTTagCompound fromString(String str) {
        // Wrapping the input in braces undoes the stripping done by toString; an empty string
        // therefore parses as an empty compound.
        JsonReader reader = new JsonReader(new StringReader("{" + str + "}"));
        NBTTagCompound tag = new NBTTagCompound();
        try {
            reader.beginObject();
            while(reader.hasNext()) {
                String name = reader.nextName();
                NBTBase base = jsonToNbt(reader);
                tag.func_74782_a(name, base);
            }
            reader.endObject();
        } catch(IOException e) {
            throw new RuntimeException("Data invalid", e);
        }
        return tag;
    }

    /**
     * Reads one tagged object and leaves the reader just past its closing brace, so callers can
     * continue with the next entry or element.
     */
    public static NBTBase jsonToNbt(JsonReader reader) {
        try {
            reader.beginObject();
            // The keys must come in the order "t" then "d"; the reverse order fails here even when
            // the data is otherwise well formed.
            if(!reader.nextName().equals("t")) throw new RuntimeException("Data invalid");
            int id = reader.nextInt();
            if(!reader.nextName().equals("d")) throw new RuntimeException("Data invalid");
            NBTBase tag;
            switch(id) {
                case 0:
                    reader.nextNull();
                    tag = new NBTTagEnd();
                    break;
                case 1:
                    // The int is narrowed without a range check, so 300 becomes 44; shorts are
                    // narrowed the same way.
                    tag = new NBTTagByte("", (byte) reader.nextInt());
                    break;
                case 2:
                    tag = new NBTTagShort("", (short) reader.nextInt());
                    break;
                case 3:
                    tag = new NBTTagInt("", reader.nextInt());
                    break;
                case 4:
                    tag = new NBTTagLong("", reader.nextLong());
                    break;
                case 5:
                    // The value is read as a double and narrowed, so a float written through the
                    // double overload reads back as the same float.
                    tag = new NBTTagFloat("", (float) reader.nextDouble());
                    break;
                case 6:
                    tag = new NBTTagDouble("", reader.nextDouble());
                    break;
                case 7:
                {
                    reader.beginArray();
                    // Elements are buffered in a list because the array length is known only after
                    // the closing bracket.
                    ArrayList<Byte> array = new ArrayList<Byte>();
                    while(reader.hasNext())
                        array.add((byte) reader.nextInt());
                    reader.endArray();
                    byte[] values = new byte[array.size()];
                    for(int i = 0; i < values.length; i++)
                        values[i] = array.get(i);
                    tag = new NBTTagByteArray("", values);
                }
                break;
                case 8:
                    tag = new NBTTagString("", reader.nextString());
                    break;
                case 9:
                {
                    reader.beginArray();
                    NBTTagList list = new NBTTagList();
                    while(reader.hasNext())
                        list.func_74742_a(Objects.requireNonNull(jsonToNbt(reader)));
                    reader.endArray();
                    tag = list;
                }
                break;
                case 10:
                {
                    reader.beginObject();
                    NBTTagCompound compound = new NBTTagCompound();
                    while(reader.hasNext()) {
                        String name = reader.nextName();
                        NBTBase base = jsonToNbt(reader);
                        compound.func_74782_a(name, base);
                    }
                    reader.endObject();
                    tag = compound;
                }
                break;
                case 11:
                {
                    reader.beginArray();
                    ArrayList<Integer> array = new ArrayList<Integer>();
                    while(reader.hasNext())
                        array.add(reader.nextInt());
                    reader.endArray();
                    int[] values = new int[array.size()];
                    for(int i = 0; i < values.length; i++)
                        values[i] = array.get(i);
                    tag = new NBTTagIntArray("", values);
                }
                break;
                default:
                    // Ids outside 0 to 11 are rejected instead of producing a tag.
                    throw new RuntimeException("Data invalid");
            }
            reader.endObject();
            return tag;
        } catch(IOException e) {
            throw new RuntimeException("Data invalid", e);
        }
    }
}
