/*
 * Server side of the mod: it loads and saves the crafting config as JSON, registers the /krafting
 * command, picks containers by GUI id and moves messages in both directions. Incoming
 * WrappedMessage chunks are joined per player and channel, deserialized against a class allowlist,
 * and offered to the open container. Outgoing data goes through wrappedData, which serializes it
 * and splits it into 32000-byte slices; the config is gzipped first and its packets leave through
 * a queue drained one per server tick. config and revId are static: ContainerCrafting reads
 * config, and ContainerCraftingAdmin replaces both.
 */
package com.norlarel.krafting.server;

import com.google.gson.GsonBuilder;
import com.norlarel.krafting.CommonProxy;
import com.norlarel.krafting.Crafting;
import com.norlarel.krafting.CraftingConfig;
import com.norlarel.krafting.ItemStackAdapter;
import com.norlarel.krafting.messages.CraftCheckRevision;
import com.norlarel.krafting.messages.CraftInit;
import com.norlarel.krafting.messages.UpdateMessage;
import com.norlarel.krafting.messages.WrappedMessage;

import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.common.TickType;
import cpw.mods.fml.common.network.PacketDispatcher;
import cpw.mods.fml.common.network.Player;
import cpw.mods.fml.common.registry.TickRegistry;
import cpw.mods.fml.relauncher.Side;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.zip.GZIPOutputStream;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.ServerCommandManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.network.packet.Packet250CustomPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatMessageComponent;
import net.minecraftforge.event.ForgeSubscribe;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

public class ServerProxy extends CommonProxy {
	/**
	 * Starts as a default CraftingConfig, so it is non-null before postInit. loadConfig relies on
	 * this to keep the config in use when an existing file fails to parse.
	 */
	public static CraftingConfig config = new CraftingConfig();
	/**
	 * Stays 0 until postInit. Each later assignment ORs in 1, so from then on the stamp is odd and
	 * never zero.
	 */
	public static int revId;

	/**
	 * A relative path, resolved against the process working directory. Both loadConfig and
	 * saveConfig use it.
	 */
	private static final String CONFIG_FILE = "config" + File.separator + "kraftingmod"
			+ File.separator + "krafting_config.json";

	/**
	 * Entry point for every client payload. A null from reassembleIncoming means the message is
	 * still incomplete or could not be read, so nothing is dispatched. The string request_init
	 * triggers a config send, and the same object also reaches the open container, whose
	 * handleCustomData ignores types it does not expect.
	 */
	@Override
	public void pushGuiData(Object data, EntityPlayer player) {
		if (data instanceof WrappedMessage) {
			data = reassembleIncoming((WrappedMessage) data, player.field_71092_bJ);
			if (data == null) {
				return;
			}
		}
		if ("request_init".equals(data)) {
			sendDataToPlayer((EntityPlayerMP) player);
		}
		// field_71070_bA is tested against both container types, and only the matching one
		// receives the object.
		if (player.field_71070_bA instanceof ContainerCrafting) {
			((ContainerCrafting) player.field_71070_bA).handleCustomData(data);
		}
		if (player.field_71070_bA instanceof ContainerCraftingAdmin) {
			((ContainerCraftingAdmin) player.field_71070_bA).handleCustomData(data);
		}
	}

	/** Буфер клиентских чанков: ник -> канал -> байты. */
	private static final Map<String, Map<Integer, ByteArrayOutputStream>> incomingBuffers = new ConcurrentHashMap<String, Map<Integer, ByteArrayOutputStream>>();

	/**
	 * Appends a chunk to this username's buffer for its channel. Once the chunk whose index equals
	 * lastIndex arrives, it returns the deserialized object; until then it returns null. Index 0
	 * always starts a fresh buffer and drops any half-filled one, while other chunks are appended
	 * in arrival order with no check of their position. For example, with lastIndex 2, chunks 0, 1
	 * and 2 return null, null and then the object.
	 */
	private static Object reassembleIncoming(WrappedMessage wrapped, String username) {
		Map<Integer, ByteArrayOutputStream> perPlayer = incomingBuffers.get(username);
		if (perPlayer == null) {
			perPlayer = new ConcurrentHashMap<Integer, ByteArrayOutputStream>();
			incomingBuffers.put(username, perPlayer);
		}
		ByteArrayOutputStream buffer = perPlayer.get(wrapped.channel);
		if (buffer == null || wrapped.index == 0) {
			buffer = new ByteArrayOutputStream();
			perPlayer.put(wrapped.channel, buffer);
		}
		try {
			buffer.write(wrapped.data);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (wrapped.index != wrapped.lastIndex) {
			return null;
		}
		// The buffer is removed before decoding, so even a failed read leaves the channel empty
		// for the next sequence.
		perPlayer.remove(wrapped.channel);
		try {
			// resolveClass is asked for each class named in the stream and rejects any name that
			// isMessageClass refuses; proxy classes are refused outright. Any exception, these
			// included, is printed and yields null.
			return new ObjectInputStream(new ByteArrayInputStream(buffer.toByteArray())) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					if (!isMessageClass(desc.getName())) {
						throw new InvalidClassException(desc.getName(), "unexpected class in message");
					}
					return super.resolveClass(desc);
				}

				@Override
				protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
					throw new InvalidClassException("proxy", "unexpected class in message");
				}
			}.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Accepts String, a byte array, and classes declared directly in the messages package.
	 * com.norlarel.krafting.messages.CraftAction passes, but a name with another dot after that
	 * prefix, as in a subpackage, is refused.
	 */
	private static boolean isMessageClass(String name) {
		return "java.lang.String".equals(name) || "[B".equals(name)
				|| (name.startsWith("com.norlarel.krafting.messages.") && name.indexOf('.', "com.norlarel.krafting.messages.".length()) < 0);
	}

	@ForgeSubscribe
	public void onPlayerJoin(EntityJoinWorldEvent evt) {
		if (evt.entity instanceof EntityPlayerMP) {
			sendRevision((EntityPlayerMP) evt.entity);
		}
	}

	/**
	 * Sent at once through PacketDispatcher rather than the tick queue. A CraftCheckRevision
	 * serializes to far less than 32000 bytes, so this is a single packet.
	 */
	public void sendRevision(EntityPlayerMP player) {
		for (Packet250CustomPayload packet : wrappedData(new CraftCheckRevision(revId),
				WrappedMessage.CHANNEL_REVISION))
			PacketDispatcher.sendPacketToPlayer(packet, (Player) player);
	}

	/**
	 * Игроки, которым ещё шлются чанки конфига (чтобы не рассыпать несколько
	 * последовательностей одновременно).
	 */
	private static final Map<String, Integer> outstandingChunks = new ConcurrentHashMap<String, Integer>();

	/**
	 * Builds a CraftInit from the current config and revId, wraps its JSON in an UpdateMessage,
	 * and queues the gzipped chunks. The bytes are fixed now, so a save made while they wait in
	 * the queue is not in them.
	 */
	public static void sendDataToPlayer(EntityPlayerMP entity) {
		// A request from a player whose config chunks are still queued is dropped, so only one
		// sequence per player is in flight. The stored count is what ChunkSender counts down.
		if (outstandingChunks.containsKey(entity.field_71092_bJ)) {
			return;
		}
		CraftInit init = new CraftInit(config, revId);
		String json = Crafting.gson.toJson(init);
		List<Packet250CustomPayload> chunks = wrappedData(new UpdateMessage(json),
				WrappedMessage.CHANNEL_CONFIG);
		outstandingChunks.put(entity.field_71092_bJ, chunks.size());
		enqueueChunks(entity, chunks);
	}

	/** Очередь «игрок-пакет», разгребаемая по CHUNKS_PER_TICK пакетов за серверный тик. */
	private static final Queue<Object[]> pendingChunks = new ConcurrentLinkedQueue<Object[]>();
	/**
	 * One packet per server tick for all players combined: two players with four config chunks
	 * each take eight ticks.
	 */
	private static final int CHUNKS_PER_TICK = 1;
	/**
	 * Set on the first enqueue so the handler is registered only once. It stays registered after
	 * the queue empties.
	 */
	private static boolean chunkSenderRegistered = false;

	private static void enqueueChunks(EntityPlayerMP player, List<Packet250CustomPayload> chunks) {
		if (!chunkSenderRegistered) {
			TickRegistry.registerTickHandler(new ChunkSender(), Side.SERVER);
			chunkSenderRegistered = true;
		}
		for (Packet250CustomPayload chunk : chunks) {
			// Each entry pairs the player with one packet. ChunkSender casts slot 0 and slot 1
			// back, so the order inside the array matters.
			pendingChunks.add(new Object[] { player, chunk });
		}
	}

	/**
	 * At the end of each server tick it polls up to CHUNKS_PER_TICK entries and counts each
	 * against that player's outstanding total. It removes the total at the last chunk, which lets
	 * sendDataToPlayer accept a new request. A packet for a player whose field_71135_a is null is
	 * counted but not sent.
	 */
	private static final class ChunkSender implements ITickHandler {
		@Override
		public void tickStart(EnumSet<TickType> type, Object... data) {
		}

		@Override
		public void tickEnd(EnumSet<TickType> type, Object... data) {
			for (int i = 0; i < CHUNKS_PER_TICK; i++) {
				Object[] entry = pendingChunks.poll();
				if (entry == null) {
					break;
				}
				EntityPlayerMP player = (EntityPlayerMP) entry[0];
				Packet250CustomPayload packet = (Packet250CustomPayload) entry[1];
				Integer remaining = outstandingChunks.get(player.field_71092_bJ);
				if (remaining != null) {
					// A remaining value of 1 or less means this is the player's last queued chunk.
					if (remaining <= 1) {
						outstandingChunks.remove(player.field_71092_bJ);
					} else {
						outstandingChunks.put(player.field_71092_bJ, remaining - 1);
					}
				}
				if (player.field_71135_a != null) {
					player.field_71135_a.func_72567_b(packet);
				}
			}
		}

		@Override
		public EnumSet<TickType> ticks() {
			return EnumSet.of(TickType.SERVER);
		}

		@Override
		public String getLabel() {
			return "CraftingChunkSender";
		}
	}

	/** Режет сериализованный объект на пакеты, сжимая канал конфига. */
	static List<Packet250CustomPayload> wrappedData(Serializable data, int channel) {
		ArrayList<Packet250CustomPayload> ret = new ArrayList<Packet250CustomPayload>();
		byte[] array = ContainerBase.objectToArray(data);
		// Only the config channel is gzipped; revision and inventory payloads stay as plain
		// serialized bytes.
		if (channel == WrappedMessage.CHANNEL_CONFIG) {
			array = gzip(array);
		}
		// Ceiling division by 32000, with at least one chunk. For 64001 bytes, (64001 + 31999) /
		// 32000 = 3 chunks, covering 0-32000, 32000-64000 and 64000-64001. An empty array still
		// gives one chunk with no data.
		int chunkCount = Math.max(1, (array.length + 31999) / 32000);
		int lastIndex = chunkCount - 1;
		for (int i = 0; i < chunkCount; i++) {
			int start = i * 32000;
			int end = Math.min(start + 32000, array.length);
			// Each slice is wrapped in a WrappedMessage and serialized again, so a packet carries
			// a little more than its slice. All chunks share lastIndex, which the receiver uses to
			// find the final one.
			ret.add(new Packet250CustomPayload("krafting_main", ContainerBase.objectToArray(new WrappedMessage(
					lastIndex, i, Arrays.copyOfRange(array, start, end), channel))));
		}
		return ret;
	}

	private static byte[] gzip(byte[] input) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			GZIPOutputStream gz = new GZIPOutputStream(baos);
			gz.write(input);
			// close finishes the gzip stream and writes its trailer, so it must come before
			// toByteArray.
			gz.close();
			return baos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			// On failure the input goes out uncompressed on the config channel.
			return input;
		}
	}

	/**
	 * GUI id 0 is the crafting screen and id 1 the admin editor, matching the ids the command
	 * passes to openGui. Any other id gives null.
	 */
	@Override
	public Container getContainer(int id, EntityPlayer player) {
		switch (id) {
		case 0:
			return new ContainerCrafting(player);
		case 1:
			return new ContainerCraftingAdmin(player);
		default:
			return null;
		}
	}

	/**
	 * Loads the config, stamps the first revision, and registers /krafting, whose handler reads
	 * and replaces the same static config and revId.
	 */
	@Override
	public void postInit() {
		loadConfig();
		revId = (int) System.currentTimeMillis() | 1;
		((ServerCommandManager) MinecraftServer.func_71276_C().func_71187_D())
				.func_71560_a(new CommandBase() {
					@Override
					public String func_71517_b() {
						return "krafting";
					}

					@Override
					public String func_71518_a(ICommandSender icommandsender) {
						return "/krafting reload";
					}

					@Override
					public void func_71515_b(ICommandSender sender, String[] args) {
						if (args.length == 0) {
							sender.func_70006_a(ChatMessageComponent.func_111066_d("§9/krafting reload§7: Перезагрузить конфигурации."));
							sender.func_70006_a(ChatMessageComponent.func_111066_d("§9/krafting open <player> <categories>§7: Открыть игроку интерфейс категории."));
							sender.func_70006_a(ChatMessageComponent.func_111066_d("§9/krafting open admin§7: Открыть админский редактор."));
							sender.func_70006_a(ChatMessageComponent.func_111066_d("§9/krafting list§7: Список всех категорий."));
							return;
						}
						if ("list".equalsIgnoreCase(args[0])) {
							// Entries in config.categories may be null; they are skipped here and
							// in the open lookup.
							for (CraftingConfig.Category cat : config.categories) {
								if (cat == null) continue;
								sender.func_70006_a(ChatMessageComponent.func_111066_d("§9" + cat.name + " §7(" + cat.id + ")"));
							}
							return;
						}
						if ("reload".equalsIgnoreCase(args[0])) {
							// After a failed read the old config and revision stay and no client
							// is told. After a successful one, every online player receives the
							// new revision.
							if (!loadConfig()) {
								sender.func_70006_a(ChatMessageComponent.func_111066_d("§cНе удалось прочитать конфигурацию."));
								return;
							}
							revId = (int) System.currentTimeMillis() | 1;
							for (Object o : MinecraftServer.func_71276_C().func_71203_ab().field_72404_b) {
								sendRevision((EntityPlayerMP) o);
							}
							sender.func_70006_a(ChatMessageComponent.func_111066_d("§2Конфигурации перезагружены!"));
							return;
						}
						// This is checked before the player form, so open admin with any further
						// arguments opens the editor, and only when the sender is a player.
						if ("open".equalsIgnoreCase(args[0]) && args.length >= 2 && "admin".equalsIgnoreCase(args[1])) {
							if (sender instanceof EntityPlayer) {
								((EntityPlayer) sender).openGui(Crafting.instance, 1, ((EntityPlayer) sender).field_70170_p, 0, 0, 0);
							}
							return;
						}
						// Every other form needs open, a player name and a category id. Shorter or
						// unknown commands, unknown players and unknown ids all end without a
						// message.
						if (!"open".equalsIgnoreCase(args[0]) || args.length < 3) {
							return;
						}
						EntityPlayerMP target = MinecraftServer.func_71276_C().func_71203_ab().func_72361_f(args[1]);
						if (target == null) {
							return;
						}
						int categoryIndex = -1;
						// Category ids match without regard to case, and the first match wins. Its
						// index, not the id, is passed on.
						for (int i = 0; i < config.categories.length; i++) {
							if (config.categories[i] != null && args[2].equalsIgnoreCase(config.categories[i].id)) {
								categoryIndex = i;
								break;
							}
						}
						if (categoryIndex < 0) {
							return;
						}
						// The category index is passed in the x argument of openGui, with y and z
						// set to 0.
						target.openGui(Crafting.instance, 0, target.field_70170_p, categoryIndex, 0, 0);
					}

					@Override
					public int compareTo(Object o) {
						return func_71525_a((ICommand) o);
					}
				});
	}

	/**
	 * Returns false only when the read failed, the file exists and an old config is still in
	 * memory; in that case nothing changes. A missing file is replaced by a default config written
	 * to disk, and true is returned.
	 */
	private static boolean loadConfig() {
		try (FileReader reader = new FileReader(CONFIG_FILE)) {
			config = Crafting.gson.fromJson(reader, CraftingConfig.class);
			// Content that parses to null leaves config null when the catch runs. The file-exists
			// branch is then skipped, and defaults are written over the file.
			if (config == null) {
				throw new IOException("empty config");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A file that exists but does not parse is kept, and so is the config in use.
			if (config != null && new File(CONFIG_FILE).exists()) {
				return false;
			}
			config = new CraftingConfig();
			saveConfig();
		}
		return true;
	}

	/**
	 * Writes the static config pretty-printed, using its own Gson with an ItemStackAdapter, and
	 * creates the config directory first. Failures are printed and swallowed, so callers such as
	 * the admin save and loadConfig get no signal.
	 */
	static void saveConfig() {
		try {
			File file = new File(CONFIG_FILE);
			File parent = file.getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
			FileWriter stream = new FileWriter(file);
			new GsonBuilder()
					.registerTypeAdapter(ItemStack.class, new ItemStackAdapter())
					.setPrettyPrinting()
					.create()
					.toJson(config, stream);
			stream.flush();
			stream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
