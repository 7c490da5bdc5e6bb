/*
 * Builds a permission-gated command tree for time control and sends each branch to a static
 * handler. Most handlers follow one path: look up the TimeData for the source's level, change it,
 * call data.sync(level), then report feedback. When TimeData.get yields nothing, a handler returns
 * -1. The whitelist and freeze-list handlers mirror each other, and the timebox handlers work
 * through the manager returned by data.getTimeBoxManager(). The three suggestion providers read
 * the same TimeData, so tab completion offers whatever is stored at that moment.
 */
package io.github.jalravan.timeclock.common.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;

import io.github.jalravan.timeclock.core.access.IEntityTimeData;
import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.data.timebox.TimeBox;
import io.github.jalravan.timeclock.core.helper.StringHelper;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.UuidArgument;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Holds no instance state. Every member is static, and the only shared values are the three
 * suggestion providers that register attaches to uuid and id arguments.
 */
public class TCCommand
{
	/**
	 * Offers the UUID strings currently on the level's whitelist. Optional.of followed by
	 * flatMap(TimeData::get) lets a level without time data and a level with an empty whitelist
	 * both fall through to Suggestions.empty(), so completion offers nothing rather than failing.
	 */
	private static final SuggestionProvider<CommandSourceStack> WHITELISTED_UUIDS = (context, builder) -> Optional.of(context.getSource().m_81372_())

			.flatMap(TimeData::get)

			.filter(data -> !data.getWhitelist().isEmpty())

			.map(data -> SharedSuggestionProvider.m_82981_(data.getWhitelist().keySet().stream().map(UUID::toString), builder))

			.orElse(Suggestions.empty());

	/**
	 * Works like the whitelist provider but reads getFreezeList. It is attached to the uuid
	 * argument under freeze remove.
	 */
	private static final SuggestionProvider<CommandSourceStack> FREEZELISTED_UUIDS = (context, builder) -> Optional.of(context.getSource().m_81372_())

			.flatMap(TimeData::get)

			.filter(data -> !data.getFreezeList().isEmpty())

			.map(data -> SharedSuggestionProvider.m_82981_(data.getFreezeList().keySet().stream().map(UUID::toString), builder))

			.orElse(Suggestions.empty());

	/**
	 * Offers every timebox id wrapped in single quotes. The id argument is
	 * StringArgumentType.string(), and an unquoted Brigadier word cannot contain ':', so a
	 * resource location like "ns:path" has to be quoted to reach
	 * StringHelper.parseResourceLocation as one string. No empty check is needed because an empty
	 * key set just yields no suggestions.
	 */
	private static final SuggestionProvider<CommandSourceStack> TIMEBOX_IDS = (context, builder) -> Optional.of(context.getSource().m_81372_())
			.flatMap(TimeData::get)
			.map(data ->
			{
				var manager = data.getTimeBoxManager();
				// The ids come from the same getTimeBoxes() map that showTimeBoxes iterates. Its
				// remove links use the same quoted form, so suggestions, list output and click
				// text agree.
				return SharedSuggestionProvider.m_82981_(manager.getTimeBoxes().keySet().stream().map(rl -> "'" + rl.toString() + "'"), builder);
			}).orElse(Suggestions.empty());

	/**
	 * Builds the whole tree under a single "timeclock" literal. Because every subcommand hangs
	 * below this root, the requires predicate on the root guards all of them at once.
	 */
	public static void register(CommandDispatcher<CommandSourceStack> dispatcher)
	{
		// The requires predicate passes 2 to m_6761_ on the source. A source that fails it cannot
		// run any branch below.
		LiteralArgumentBuilder<CommandSourceStack> command = Commands.m_82127_("timeclock").requires(stack -> stack.m_6761_(2));

		// The tickrate argument has no bounds and relies on setTickrate to reject non-positive
		// values, while virtualtickrate and entityVirtualTickrate limit parsing to 0.1 through 20.
		// Under both whitelist and freeze, list takes an optional logging flag that defaults to
		// false. Remove takes a selector with an optional uuid after it, and that deeper branch
		// reads only the uuid, never the selector. Under timebox modify, the color node with an
		// alpha sets both values in one consumer.
		command

				.then(Commands.m_82127_("tickrate").then(Commands.m_82129_("value", FloatArgumentType.floatArg())

						.executes(context -> setTickrate(context.getSource(), FloatArgumentType.getFloat(context, "value")))))

				.then(Commands.m_82127_("virtualtickrate").then(Commands.m_82129_("value", FloatArgumentType.floatArg(0.1f, 20f))

						.executes(context -> setVirtualTickrate(context.getSource(), FloatArgumentType.getFloat(context, "value")))))

				.then(Commands.m_82127_("entityVirtualTickrate").then(Commands.m_82129_("targets", EntityArgument.m_91460_())

						.then(Commands.m_82129_("value", FloatArgumentType.floatArg(0.1F, 20F))

								.executes(context -> setEntityVirtualTickrate
										(context.getSource(), EntityArgument.m_91461_(context, "targets"), FloatArgumentType.getFloat(context, "value"))))))

				.then(Commands.m_82127_("pauseTime").then(Commands.m_82129_("value", BoolArgumentType.bool())

						.executes(context -> pauseTime(context.getSource(), BoolArgumentType.getBool(context, "value")))))

				.then(Commands.m_82127_("whitelist")

						.then(Commands.m_82127_("list").executes(context -> showWhitelist(context.getSource(), false))

								.then(Commands.m_82129_("logging", BoolArgumentType.bool()).executes(context -> showWhitelist(context.getSource(), BoolArgumentType.getBool(context, "logging")))))

						.then(Commands.m_82127_("clear").executes(context -> clearWhitelist(context.getSource())))

						.then(Commands.m_82127_("remove")

								.then(Commands.m_82129_("targets", EntityArgument.m_91460_())

										.executes(context -> removeFromWhitelist(context.getSource(), EntityArgument.m_91461_(context, "targets")))

										.then(Commands.m_82129_("uuid", UuidArgument.m_113850_()).suggests(WHITELISTED_UUIDS).executes(context -> removeFromWhitelistWithUUID(context.getSource(), UuidArgument.m_113853_(context, "uuid"))))))

						.then(Commands.m_82127_("add")

								.then(Commands.m_82129_("targets", EntityArgument.m_91460_())

										.executes(context -> addToWhitelist(context.getSource(), EntityArgument.m_91461_(context, "targets"))))))

				.then(Commands.m_82127_("freeze")

						.then(Commands.m_82127_("list").executes(context -> showFreezeList(context.getSource(), false))

								.then(Commands.m_82129_("logging", BoolArgumentType.bool()).executes(context -> showFreezeList(context.getSource(), BoolArgumentType.getBool(context, "logging")))))

						.then(Commands.m_82127_("clear").executes(context -> clearFreezeList(context.getSource())))

						.then(Commands.m_82127_("remove")

								.then(Commands.m_82129_("targets", EntityArgument.m_91460_())

										.executes(context -> removeFromFreezeList(context.getSource(), EntityArgument.m_91461_(context, "targets")))

										.then(Commands.m_82129_("uuid", UuidArgument.m_113850_()).suggests(FREEZELISTED_UUIDS).executes(context -> removeFromFreezeListWithUUID(context.getSource(),  UuidArgument.m_113853_(context, "uuid"))))))

						.then(Commands.m_82127_("add")

								.then(Commands.m_82129_("targets", EntityArgument.m_91460_())

										.executes(context -> addToFreezeList(context.getSource(), EntityArgument.m_91461_(context, "targets"))))))

				.then(Commands.m_82127_("timebox")

						.then(Commands.m_82127_("add")

								.then(Commands.m_82129_("id", StringArgumentType.string())

										.then(Commands.m_82129_("min", Vec3Argument.m_120841_())

												.then(Commands.m_82129_("max", Vec3Argument.m_120841_())

														.then(Commands.m_82129_("expandAfterCreation", BoolArgumentType.bool())

																.then(Commands.m_82129_("changeSpeed", DoubleArgumentType.doubleArg())
																		.executes(context -> createTimeBox(context.getSource(),
																				StringHelper.parseResourceLocation(StringArgumentType.getString(context, "id")),
																				Vec3Argument.m_120844_(context, "min"), Vec3Argument.m_120844_(context, "max"),
																				ChatFormatting.GOLD.m_126665_(), 0.2f, DoubleArgumentType.getDouble(context, "changeSpeed"),
																				BoolArgumentType.getBool(context, "expandAfterCreation")))

																		.then(Commands.m_82129_("color", IntegerArgumentType.integer())
																				.executes(context -> createTimeBox(context.getSource(),
																						StringHelper.parseResourceLocation(StringArgumentType.getString(context, "id")),
																						Vec3Argument.m_120844_(context, "min"), Vec3Argument.m_120844_(context, "max"),
																						IntegerArgumentType.getInteger(context, "color"), 0.2f, DoubleArgumentType.getDouble(context, "changeSpeed"),
																						BoolArgumentType.getBool(context, "expandAfterCreation")))

																				.then(Commands.m_82129_("alpha", FloatArgumentType.floatArg())
																						.executes(context -> createTimeBox(context.getSource(),
																								StringHelper.parseResourceLocation(StringArgumentType.getString(context, "id")),
																								Vec3Argument.m_120844_(context, "min"), Vec3Argument.m_120844_(context, "max"),
																								IntegerArgumentType.getInteger(context, "color"),
																								FloatArgumentType.getFloat(context, "alpha"),
																								DoubleArgumentType.getDouble(context, "changeSpeed"),
																								BoolArgumentType.getBool(context, "expandAfterCreation")))

																						.then(Commands.m_82129_("tick", IntegerArgumentType.integer())
																								.executes(context -> createTimeBox(context.getSource(),
																										StringHelper.parseResourceLocation(StringArgumentType.getString(context, "id")),
																										Vec3Argument.m_120844_(context, "min"), Vec3Argument.m_120844_(context, "max"),
																										IntegerArgumentType.getInteger(context, "color"), FloatArgumentType.getFloat(context, "alpha"),
																										DoubleArgumentType.getDouble(context, "changeSpeed"), BoolArgumentType.getBool(context, "expandAfterCreation"),
																										IntegerArgumentType.getInteger(context, "tick"), false))

																								.then(Commands.m_82129_("removeAnimation", BoolArgumentType.bool())
																										.executes(context -> createTimeBox(context.getSource(),
																												StringHelper.parseResourceLocation(StringArgumentType.getString(context, "id")),
																												Vec3Argument.m_120844_(context, "min"), Vec3Argument.m_120844_(context, "max"),
																												IntegerArgumentType.getInteger(context, "color"), FloatArgumentType.getFloat(context, "alpha"),
																												DoubleArgumentType.getDouble(context, "changeSpeed"), BoolArgumentType.getBool(context, "expandAfterCreation"),
																												IntegerArgumentType.getInteger(context, "tick"), BoolArgumentType.getBool(context, "removeAnimation")))

																										.then(Commands.m_82129_("startCenter", Vec3Argument.m_120841_())
																												.executes(context -> createTimeBox(context.getSource(),
																														StringHelper.parseResourceLocation(StringArgumentType.getString(context, "id")),
																														Vec3Argument.m_120844_(context, "min"), Vec3Argument.m_120844_(context, "max"),
																														IntegerArgumentType.getInteger(context, "color"), FloatArgumentType.getFloat(context, "alpha"),
																														DoubleArgumentType.getDouble(context, "changeSpeed"), BoolArgumentType.getBool(context, "expandAfterCreation"),
																														Vec3Argument.m_120844_(context, "startCenter"), IntegerArgumentType.getInteger(context, "tick"), BoolArgumentType.getBool(context, "removeAnimation"))))))))))))))

						.then(Commands.m_82127_("remove").then(Commands.m_82129_("id", StringArgumentType.string()).suggests(TIMEBOX_IDS)

								.executes(context -> removeTimeBox(context.getSource(), StringHelper.parseResourceLocation(StringArgumentType.getString(context, "id"))))))

						.then(Commands.m_82127_("clear").executes(context -> clearTimeBoxes(context.getSource())))

						.then(Commands.m_82127_("modify")

								.then(Commands.m_82129_("id", StringArgumentType.string()).suggests(TIMEBOX_IDS)

										.then(Commands.m_82127_("active")

												.then(Commands.m_82129_("active", BoolArgumentType.bool())

														.executes(context -> modifyTimeBox(context.getSource(), StringHelper.parseResourceLocation(StringArgumentType.getString(context, "id")),
																box -> box.setActive(BoolArgumentType.getBool(context, "active"))))))

										.then(Commands.m_82127_("color")

												.then(Commands.m_82129_("color", IntegerArgumentType.integer())

														.executes(context -> modifyTimeBox(context.getSource(), StringHelper.parseResourceLocation(StringArgumentType.getString(context, "id")),
																box -> box.setColor(IntegerArgumentType.getInteger(context, "color"))))

														.then(Commands.m_82129_("alpha", FloatArgumentType.floatArg())

																.executes(context -> modifyTimeBox(context.getSource(), StringHelper.parseResourceLocation(StringArgumentType.getString(context, "id")),
																		box -> { box.setColor(IntegerArgumentType.getInteger(context, "color")); box.setAlpha(FloatArgumentType.getFloat(context, "alpha")); })))))

										.then(Commands.m_82127_("expandAfterCreation")

												.then(Commands.m_82129_("expandAfterCreation", BoolArgumentType.bool())

														.executes(context -> modifyTimeBox(context.getSource(), StringHelper.parseResourceLocation(StringArgumentType.getString(context, "id")),
																box -> box.setExpandAfterCreation(BoolArgumentType.getBool(context, "expandAfterCreation"))))))

										.then(Commands.m_82127_("changeSpeed")

												.then(Commands.m_82129_("speed", DoubleArgumentType.doubleArg())

														.executes(context -> modifyTimeBox(context.getSource(), StringHelper.parseResourceLocation(StringArgumentType.getString(context, "id")),
																box -> box.setChangeSpeed(DoubleArgumentType.getDouble(context, "speed"))))))))

						.then(Commands.m_82127_("list").executes(context -> showTimeBoxes(context.getSource(), false))

								.then(Commands.m_82129_("logging", BoolArgumentType.bool()).executes(context -> showTimeBoxes(context.getSource(), BoolArgumentType.getBool(context, "logging"))))));

		// The builder is turned into dispatcher nodes here, so every branch must already be
		// attached. Anything added to the builder after this call would not be registered.
		dispatcher.register(command);
	}

	/**
	 * Pauses or resumes time in the source's level. Returns 1 once applied and -1 when the level
	 * has no TimeData.
	 */
	private static int pauseTime(CommandSourceStack source, boolean pause)
	{
		Level level = source.m_81372_();

		return TimeData.get(level).map(data ->
		{
			ServerPlayer player = source.m_230896_();

			// A player who is not yet the time manipulator is recorded as one before the pause is
			// applied. A source for which m_230896_ yields null skips this step and still toggles
			// time.
			if (player != null && !data.isTimeManipulator(player))
			{
				data.setTimeManipulator(player);
			}

			data.pauseTime(pause);
			data.sync(level);

			// The message reads data.isTimePaused() after the change, so it shows the stored state
			// rather than echoing the argument.
			source.m_288197_(() -> Component.m_237110_("info.timeclock.cmd.pausetime.success", data.isTimePaused()), true);

			return 1;

		}).orElse(-1);
	}

	private static int setTickrate(CommandSourceStack source, float tickrate)
	{
		Level level = source.m_81372_();

		// This guard is the only lower bound on the tickrate, since the float argument has none. A
		// value of 0 or -5 returns -1 without any feedback and before TimeData is looked up.
		if (tickrate <= 0)
		{
			return -1;
		}

		return TimeData.get(level).map(data ->
		{
			data.setTickrate(tickrate);
			data.sync(level);

			// After the source level is set and synced, syncToAllLevel receives what m_129785_
			// returns on the server. It also receives a consumer that writes the same tickrate
			// into each TimeData it is handed, so the value is not limited to the source level.
			data.syncToAllLevel(source.m_81377_().m_129785_(), timeData -> timeData.setTickrate(tickrate));

			source.m_288197_(() -> Component.m_237110_("info.timeclock.cmd.tickrate.success", tickrate), true);

			return 1;

		}).orElse(-1);
	}

	/**
	 * Sets the virtual tickrate for the source level only. Unlike setTickrate, this handler makes
	 * no syncToAllLevel call.
	 */
	private static int setVirtualTickrate(CommandSourceStack source, float tickrate)
	{
		Level level = source.m_81372_();

		return TimeData.get(level).map(data ->
		{
			data.setVirtualTickrate(tickrate);
			// The real tickrate is reset to 20 whenever a virtual rate is set, so a value left by
			// an earlier tickrate command does not persist alongside it.
			data.setTickrate(20f);
			data.sync(level);

			source.m_288197_(() -> Component.m_237110_("info.timeclock.cmd.virtualtickrate.success", tickrate), true);

			return 1;

		}).orElse(-1);
	}

	/**
	 * Writes a per-entity virtual tickrate straight into each selected entity rather than into
	 * level TimeData, so nothing is synced here. An empty selection returns -1. Otherwise the
	 * result is the number of entities that implement IEntityTimeData. For example, selecting
	 * three entities of which two implement it returns 2, and the message reports 2.
	 */
	private static int setEntityVirtualTickrate(CommandSourceStack source, Collection<? extends Entity> targets, float tickrate)
	{
		if (targets.isEmpty())
		{
			return -1;
		}

		int count = 0;

		for (Entity target : targets)
		{
			if (target instanceof IEntityTimeData entityTimeData)
			{
				entityTimeData.timeclock$setEntityVirtualTickrate(tickrate);
				count++;
			}
		}

		if (count > 0)
		{
			// The lambda can capture only effectively final locals, and count is incremented in
			// the loop, so its value is copied into finalCount first.
			int finalCount = count;
			source.m_288197_(() -> Component.m_237110_("info.timeclock.cmd.entityVirtualTickrate.success", tickrate, finalCount), true);
			return count;
		}

        // Reached when the selection was non-empty but no entity implements IEntityTimeData. It
        // returns 0 and sends no message at all.
        return 0;
    }

	/**
	 * Prints the whitelist as one header plus one clickable line per entry. The logging flag is
	 * passed as the second argument of every m_288197_ call here, so it applies to the header and
	 * each entry alike. An empty list still returns 1.
	 */
	private static int showWhitelist(CommandSourceStack source, boolean logging)
	{
		Level level = source.m_81372_();

		return TimeData.get(level).map(data ->
		{
			Map<UUID, String> whitelist = data.getWhitelist();

			if (whitelist.isEmpty())
			{
				source.m_288197_(() -> Component.m_237115_("info.timeclock.cmd.whitelist.none"), logging);

				return 1;
			}

			source.m_288197_(() -> Component.m_237110_("info.timeclock.cmd.whitelist.list", whitelist.size()), logging);

			for (Map.Entry<UUID, String> entry : whitelist.entrySet())
			{
				UUID uuid = entry.getKey();
				String name = entry.getValue();

				// Each entry has two parts. The name part suggests a remove command with the UUID
				// on click and shows a hover hint. The appended UUID part suggests its own remove
				// text. SUGGEST_COMMAND only fills the chat box, so nothing runs until the user
				// sends it.
				MutableComponent text = Component.m_237113_("Name: " + name)

						.m_130938_(style -> style.m_131142_(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/timeclock whitelist remove " + uuid))

								.m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, Component.m_237115_("info.timeclock.cmd.whitelist.remove.click"))))

						.m_130946_(" ")

						.m_7220_(Component.m_237113_("UUID: " + uuid)

								.m_130938_(style -> style.m_131142_(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/timeclock whitelist remove uuid " + uuid))));

				// The component is built fresh on each iteration, so each supplier captures its
				// own entry's text.
				source.m_288197_(() -> text, logging);
			}

			return 1;

		}).orElse(-1);
	}

	private static int clearWhitelist(CommandSourceStack source)
	{
		Level level = source.m_81372_();

		return TimeData.get(level).map(data ->
		{
			Map<UUID, String> whitelist = data.getWhitelist();

			if (!whitelist.isEmpty())
			{
				// The size is read before clear() because the feedback reports how many entries
				// were removed, and that count is gone once the map is empty.
				int size = whitelist.size();

				whitelist.clear();
				data.sync(level);

				source.m_288197_(() -> Component.m_237110_("info.timeclock.cmd.whitelist.clear", size), true);

				return 1;

			}
			else
			{
				// An empty whitelist is reported through m_81352_ but still returns 1.
				// clearTimeBoxes returns -1 in the matching case.
				source.m_81352_(Component.m_237115_("info.timeclock.cmd.whitelist.none"));

				return 1;
			}

		}).orElse(-1);
	}

	/**
	 * Removes a whitelist entry by UUID alone, without resolving any entity. Both the found and
	 * not-found outcomes return 1, and only the message differs.
	 */
	private static int removeFromWhitelistWithUUID(CommandSourceStack source, UUID uuid)
	{
		Level level = source.m_81372_();

		return TimeData.get(level).map(data ->
		{
			if (data.isInWhiteList(uuid))
			{
				data.removeFromWhitelist(uuid);
				data.sync(level);

				source.m_288197_(() -> Component.m_237110_("info.timeclock.cmd.whitelist.remove.success", uuid), true);

				return 1;

			}
			else
			{
				source.m_81352_(Component.m_237110_("info.timeclock.cmd.whitelist.remove.failed", uuid));

				return 1;
			}

		}).orElse(-1);
	}

	/**
	 * An empty selection returns 1 with no message, while addToWhitelist returns -1 for the same
	 * input.
	 */
	private static int removeFromWhitelist(CommandSourceStack source, Collection<? extends Entity> targets)
	{
		Level level = source.m_81372_();

		return TimeData.get(level).map(data ->
		{
			if (!targets.isEmpty())
			{
				for (Entity target : targets)
				{
					// The list is synced once per removed entity, so removing four listed entities
					// syncs four times. A target that is not listed gets its own failure message,
					// and the loop moves on.
					if (data.isInWhiteList(target))
					{
						data.removeFromWhitelist(target);
						data.sync(level);

						source.m_288197_(() -> Component.m_237110_("info.timeclock.cmd.whitelist.remove.success", target.m_5446_()), true);

						continue;

					}

					source.m_81352_(Component.m_237110_("info.timeclock.cmd.whitelist.remove.failed", target.m_5446_()));
				}

			}

			return 1;

		}).orElse(-1);
	}

	/**
	 * Rejects an empty selection with -1 before looking up TimeData. After that it returns 1 even
	 * if every target was already listed.
	 */
	private static int addToWhitelist(CommandSourceStack source, Collection<? extends Entity> targets)
	{
		Level level = source.m_81372_();

		if (targets.isEmpty())
		{
			return -1;
		}

		return TimeData.get(level).map(data ->
		{
			for (Entity target : targets)
			{
				if (!data.isInWhiteList(target))
				{
					// Each new entry is synced right after it is added rather than once after the
					// loop.
					data.addToWhitelist(target);
					data.sync(level);

					source.m_288197_(() -> Component.m_237110_("info.timeclock.cmd.whitelist.add.success", target.m_5446_()), true);

					continue;
				}

				// The add.failed message carries no name, so several duplicates in one selection
				// produce identical lines.
				source.m_81352_(Component.m_237115_("info.timeclock.cmd.whitelist.add.failed"));
			}

			return 1;

		}).orElse(-1);
	}

	/**
	 * Mirrors showWhitelist over the freeze list. Its click texts point at freeze remove, and it
	 * uses the same logging pass-through and the same return of 1 for an empty list.
	 */
	private static int showFreezeList(CommandSourceStack source, boolean logging)
	{
		Level level = source.m_81372_();

		return TimeData.get(level).map(data ->
		{
			Map<UUID, String> freezeList = data.getFreezeList();

			if (freezeList.isEmpty())
			{
				source.m_288197_(() -> Component.m_237115_("info.timeclock.cmd.freeze.none"), logging);

				return 1;

			}

			source.m_288197_(() -> Component.m_237110_("info.timeclock.cmd.freeze.list", freezeList.size()), logging);

			for (Map.Entry<UUID, String> entry : freezeList.entrySet())
			{
				UUID uuid = entry.getKey();
				String name = entry.getValue();

				MutableComponent text = Component.m_237113_("Name: " + name)

						.m_130938_(style -> style.m_131142_(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/timeclock freeze remove " + uuid))

								.m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, Component.m_237115_("info.timeclock.cmd.freeze.remove.click"))))

						.m_130946_(" ")

						.m_7220_(Component.m_237113_("UUID: " + uuid)

								.m_130938_(style -> style.m_131142_(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/timeclock freeze remove uuid " + uuid))));


				source.m_288197_(() -> text, logging);
			}

			return 1;

		}).orElse(-1);
	}

	private static int clearFreezeList(CommandSourceStack source)
	{
		Level level = source.m_81372_();

		return TimeData.get(level).map(data ->
		{
			Map<UUID, String> freezeList = data.getFreezeList();

			if (!freezeList.isEmpty())
			{
				// The size is captured before clearing because the count is needed for the message
				// after the list is emptied.
				int size = freezeList.size();

				freezeList.clear();
				data.sync(level);

				source.m_288197_(() -> Component.m_237110_("info.timeclock.cmd.freeze.clear", size), true);

				return 1;

			}
			else
			{
				// An empty freeze list reports through m_81352_ and still returns 1, matching
				// clearWhitelist.
				source.m_81352_(Component.m_237115_("info.timeclock.cmd.freeze.none"));

				return 1;
			}

		}).orElse(-1);
	}

	/**
	 * Removes a freeze-list entry by UUID with no entity lookup. It returns 1 whether or not the
	 * UUID was listed.
	 */
	private static int removeFromFreezeListWithUUID(CommandSourceStack source, UUID uuid)
	{
		Level level = source.m_81372_();

		return TimeData.get(level).map(data ->
		{
			if (data.isInFreezeList(uuid))
			{
				data.removeFromFreezeList(uuid);
				data.sync(level);

				source.m_288197_(() -> Component.m_237110_("info.timeclock.cmd.freeze.remove.success", uuid), true);

				return 1;

			}
			else
			{
				source.m_81352_(Component.m_237110_("info.timeclock.cmd.freeze.remove.failed", uuid));

				return 1;
			}

		}).orElse(-1);
	}

	/**
	 * Behaves like removeFromWhitelist. An empty selection returns 1 silently, and each removal
	 * triggers its own sync.
	 */
	private static int removeFromFreezeList(CommandSourceStack source, Collection<? extends Entity> targets)
	{
		Level level = source.m_81372_();

		return TimeData.get(level).map(data ->
		{
			if (!targets.isEmpty())
			{
				for (Entity target : targets)
				{
					if (data.isInFreezeList(target))
					{
						data.removeFromFreezeList(target);
						data.sync(level);

						source.m_288197_(() -> Component.m_237110_("info.timeclock.cmd.freeze.remove.success", target.m_5446_()), true);

						continue;

					}
					else
					{
						source.m_81352_(Component.m_237110_("info.timeclock.cmd.freeze.remove.failed", target.m_5446_()));
					}
				}
			}

			return 1;

		}).orElse(-1);
	}

	/**
	 * Behaves like addToWhitelist. An empty selection returns -1, and duplicates get an unnamed
	 * add.failed line while the result stays 1.
	 */
	private static int addToFreezeList(CommandSourceStack source, Collection<? extends Entity> targets)
	{
		Level level = source.m_81372_();

		if (targets.isEmpty())
		{
			return -1;
		}

		return TimeData.get(level).map(data ->
		{
			for (Entity target : targets)
			{
				if (!data.isInFreezeList(target))
				{
					data.addToFreezeList(target);
					data.sync(level);

					source.m_288197_(() -> Component.m_237110_("info.timeclock.cmd.freeze.add.success", target.m_5446_()), true);

					continue;
				}

				source.m_81352_(Component.m_237115_("info.timeclock.cmd.freeze.add.failed"));
			}

			return 1;

		}).orElse(-1);
	}

	/**
	 * Eleven-parameter form, reached only from the startCenter node, where the user typed every
	 * argument. In the command startCenter comes last, but here it comes before tick, and only
	 * this form uses the TimeBox constructor that takes it.
	 */
	private static int createTimeBox(CommandSourceStack source, ResourceLocation id, Vec3 min, Vec3 max, int color, float alpha, double changeSpeed, boolean expandAfterCreation, Vec3 startCenter, int tick, boolean removeAnim)
	{
		// Minecraft's two-Vec3 AABB constructor takes the per-axis minimum and maximum, so swapped
		// min and max corners still give the same box.
		var area = new AABB(min, max);
		var timeBox = new TimeBox(id, area, color, alpha, changeSpeed, startCenter);
		// The tick is applied only when positive. A value of 0 or below leaves whatever the
		// TimeBox constructor set.
		if (tick > 0) timeBox.setTick(tick);
		timeBox.setRemoveAnimation(removeAnim);

		return addTimeBoxToManager(source, id, timeBox, expandAfterCreation);
	}

	/**
	 * Shortest form, used by the changeSpeed, color and alpha nodes. It forwards tick 0 and
	 * removeAnim false, so the positive-tick check sets no tick and the removal animation is off.
	 * For example, stopping after changeSpeed yields GOLD color and alpha 0.2, both supplied by
	 * register.
	 */
	private static int createTimeBox(CommandSourceStack source, ResourceLocation id, Vec3 min, Vec3 max, int color, float alpha, double changeSpeed, boolean expandAfterCreation)
	{
		return createTimeBox(source, id, min, max, color, alpha, changeSpeed, expandAfterCreation, 0, false);
	}

	/**
	 * Ten-parameter form, used by the tick and removeAnimation nodes. The tick node passes
	 * removeAnim false. It builds the TimeBox without a start center.
	 */
	private static int createTimeBox(CommandSourceStack source, ResourceLocation id, Vec3 min, Vec3 max, int color, float alpha, double changeSpeed, boolean expandAfterCreation, int tick, boolean removeAnim)
	{
		var area = new AABB(min, max);
		var timeBox = new TimeBox(id, area, color, alpha, changeSpeed);
		if (tick > 0) timeBox.setTick(tick);
		timeBox.setRemoveAnimation(removeAnim);

		return addTimeBoxToManager(source, id, timeBox, expandAfterCreation);
	}

	private static int addTimeBoxToManager(CommandSourceStack source, ResourceLocation id, TimeBox timeBox, boolean expandAfterCreation)
	{
		// The flag is set before the box reaches the manager, so the stored box already carries it
		// whichever overload built it.
		timeBox.setExpandAfterCreation(expandAfterCreation);

		Level level = source.m_81372_();

		return TimeData.get(level).map(data ->
		{
			var manager = data.getTimeBoxManager();

			// The boolean from addTimeBox decides the outcome. On false the failure is reported
			// and -1 returned, and sync runs only when the box was added.
			if (manager.addTimeBox(timeBox))
			{
				data.sync(level);
				source.m_288197_(() -> Component.m_237110_("info.timeclock.cmd.timebox.add.success", id), true);

				return 1;
			}
			else
			{
				source.m_81352_(Component.m_237110_("info.timeclock.cmd.timebox.add.failed", id));

				return -1;
			}
		}).orElse(-1);
	}

	/**
	 * Applies a caller-supplied consumer to the box with the given id through updateTimeBox. For
	 * example, "modify 'ns:a' color 255 0.5" runs setColor(255) and then setAlpha(0.5) inside one
	 * consumer, followed by one sync. When updateTimeBox returns false, nothing is synced and -1
	 * is returned.
	 */
	private static int modifyTimeBox(CommandSourceStack source, ResourceLocation id, Consumer<TimeBox> modify)
	{
		Level level = source.m_81372_();

		return TimeData.get(level).map(data ->
		{
			var manager = data.getTimeBoxManager();

			if (manager.updateTimeBox(id, modify))
			{
				data.sync(level);
				source.m_288197_(() -> Component.m_237110_("info.timeclock.cmd.timebox.modify.success", id), true);

				return 1;
			}
			else
			{
				source.m_81352_(Component.m_237110_("info.timeclock.cmd.timebox.modify.failed", id));

				return -1;
			}
		}).orElse(-1);
	}

	/**
	 * Removes a box by id. Unlike the list removals, a missing id returns -1, and sync runs only
	 * after a successful removal.
	 */
	private static int removeTimeBox(CommandSourceStack source, ResourceLocation id)
	{
		Level level = source.m_81372_();

		return TimeData.get(level).map(data ->
		{
			var manager = data.getTimeBoxManager();

			if (manager.removeTimeBox(id))
			{
				data.sync(level);
				source.m_288197_(() -> Component.m_237110_("info.timeclock.cmd.timebox.remove.success", id), true);

				return 1;
			}
			else
			{
				source.m_81352_(Component.m_237110_("info.timeclock.cmd.timebox.remove.failed", id));
				return -1;
			}
		}).orElse(-1);
	}

	private static int clearTimeBoxes(CommandSourceStack source)
	{
		Level level = source.m_81372_();

		return TimeData.get(level).map(data ->
		{
			var manager = data.getTimeBoxManager();
			// The collection from getAllTimeBoxes is what gets cleared here, and its size is read
			// first so the message can report how many boxes were dropped.
			var timeboxes = manager.getAllTimeBoxes();

			if (!timeboxes.isEmpty())
			{
				var count = timeboxes.size();
				timeboxes.clear();

				data.sync(level);
				source.m_288197_(() -> Component.m_237110_("info.timeclock.cmd.timebox.clear", count), true);
				return 1;
			}
			else
			{
				// When there is nothing to clear, this handler returns -1, while the whitelist and
				// freeze clears return 1 in the same situation.
				source.m_81352_(Component.m_237115_("info.timeclock.cmd.timebox.none"));
				return -1;
			}
		}).orElse(-1);
	}

	private static int showTimeBoxes(CommandSourceStack source, boolean logging)
	{
		Level level = source.m_81372_();

		return TimeData.get(level).map(data ->
		{
			var manager = data.getTimeBoxManager();

			if (!manager.isEmpty())
			{
				// The header count comes from getAllTimeBoxes, while the lines below come from the
				// keys of getTimeBoxes. Both calls read the same manager, and logging is passed
				// through to every line.
				source.m_288197_(() -> Component.m_237110_("info.timeclock.cmd.timebox.list", manager.getAllTimeBoxes().size()), logging);

				for (var entry : manager.getTimeBoxes().entrySet())
				{
					var rl = entry.getKey();

					// The click text wraps the id in single quotes, the same form TIMEBOX_IDS
					// suggests, so the string argument accepts the ':' in the id when the
					// suggested command is sent.
					var text = Component.m_237113_("id: " + rl).m_130938_(style -> style
							.m_131142_(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/timeclock timebox remove '" + rl + "'"))
							.m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, Component.m_237115_("info.timeclock.cmd.timebox.remove.click"))));

					source.m_288197_(() -> text, logging);
				}

				return 1;
			}
			else
			{
				// An empty manager is reported through m_81352_ but returns 1, unlike
				// clearTimeBoxes, which returns -1 for the same state.
				source.m_81352_(Component.m_237115_("info.timeclock.cmd.timebox.none"));
				return 1;
			}
		}).orElse(-1);
	}
}
