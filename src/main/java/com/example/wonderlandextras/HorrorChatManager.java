package com.example.wonderlandextras;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Runs the mod's ambient chat. The Forge event handlers share static state: two cooldowns and a
 * FIFO queue of delayed messages. Each END tick counts the cooldowns down, lets the silence system
 * advance, releases at most one queued message, and, when the global cooldown runs out, tries one
 * message from sources checked in a fixed priority order. Login, dimension, death and silence-end
 * events push delayed messages into the queue, while chat replies skip the queue and go out at
 * once. Every broadcast here reaches all online players with a "< > " prefix.
 */
public class HorrorChatManager {
    private static final Random RANDOM = new Random();

    /**
     * Ticks left until the next broadcast attempt. The first value comes from randomDelay when the
     * class initializes, so it uses the ModConfig delays as they are at that moment.
     */
    private static int globalCooldown = randomDelay();
    /**
     * Chat replies are blocked while this is above zero. It is set to 300 after a reply and drops
     * once per END tick, even when no players are online.
     */
    private static int chatResponseCooldown = 0;

    /**
     * Only the head entry counts down and later entries wait, so each delay starts when the
     * previous message is sent, not when this one was queued.
     */
    private static final Deque<QueuedMessage> QUEUED_MESSAGES = new ArrayDeque<>();

    /**
     * Negative delays are clamped to 0. A delay of 0 or 1 is sent on the first tick the entry
     * spends at the head.
     */
    private static final class QueuedMessage {
        private final String text;
        private int ticksRemaining;

        private QueuedMessage(String text, int ticksRemaining) {
            this.text = text;
            this.ticksRemaining = Math.max(0, ticksRemaining);
        }
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Counting only the END phase makes every counter move once per server tick instead of
        // twice.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        MinecraftServer server = event.getServer();
        if (server == null) {
            return;
        }

        boolean hasPlayers = !server.m_6846_().m_11314_().isEmpty();

        if (chatResponseCooldown > 0) {
            chatResponseCooldown--;
        }

        // The silence system ticks even when nobody is online. consumeJustEnded is evaluated
        // before hasPlayers, so an end that happens with no players is consumed and no message
        // follows.
        if (ModConfig.enableSilenceSystem) {
            SilenceManager.tick(hasPlayers);
            if (SilenceManager.consumeJustEnded() && hasPlayers) {
                String breakMessage = randomFrom(ModConfig.SILENCE_BREAK_MESSAGES);
                if (breakMessage != null) {
                    queueGlobalMessage(breakMessage, 40 + RANDOM.nextInt(80));
                }
            }
        }

        // With no players, neither the queue nor globalCooldown moves, so pending delays resume
        // unchanged when someone joins.
        if (!hasPlayers) {
            return;
        }

        // While silent, queued messages and the global countdown are frozen, not dropped.
        if (ModConfig.enableSilenceSystem && SilenceManager.isSilent()) {
            return;
        }

        // Queue release and the random broadcast are independent, so both can send in the same
        // tick.
        tickQueuedMessages(server);

        // A globalCooldown of 1 reaches 0 here and fires this tick. A new delay is drawn whether
        // or not trySendGlobalMessage actually sent anything.
        globalCooldown--;
        if (globalCooldown > 0) {
            return;
        }

        trySendGlobalMessage(server);
        globalCooldown = randomDelay();
    }

    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // With session awareness off, the login is only recorded in HorrorMemory. Otherwise
        // SessionManager.onLogin may return a message, which is queued with a delay of 60 to 159
        // ticks.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        if (!ModConfig.enableSessionAwareness) {
            HorrorMemory.recordLogin(player);
            return;
        }

        String sessionMessage = SessionManager.onLogin(player);
        if (sessionMessage != null) {
            queueGlobalMessage(sessionMessage, 60 + RANDOM.nextInt(100));
        }
    }

    @SubscribeEvent
    public void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        SessionManager.onLogout(player);
    }

    @SubscribeEvent
    public void onDimensionChanged(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // The visit is recorded before any roll, so every dimension change is remembered even when
        // no message follows.
        String destination = event.getTo().m_135782_().toString();
        HorrorMemory.recordDimensionVisit(player, destination);

        // A message follows only when context chat is on and the roll is at most 0.28. Its delay
        // is 50 to 149 ticks.
        if (!ModConfig.enableContextAwareChat || RANDOM.nextDouble() > 0.28D) {
            return;
        }

        // Arrival checks come first, so you_came_back is used only when leaving one of the two
        // special levels for some other level.
        if (event.getTo() == Level.f_46429_) {
            queueGlobalMessage("you_went_too_far", 50 + RANDOM.nextInt(100));
        } else if (event.getTo() == Level.f_46430_) {
            queueGlobalMessage("you_reached_the_end", 50 + RANDOM.nextInt(100));
        } else if (event.getFrom() == Level.f_46429_ || event.getFrom() == Level.f_46430_) {
            queueGlobalMessage("you_came_back", 50 + RANDOM.nextInt(100));
        }
    }

    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // Deaths are recorded whatever the persistent-memory setting is. Only the message is
        // gated: it has about a 25% chance and a delay of 40 to 139 ticks.
        HorrorMemory.recordDeath(player);

        if (!ModConfig.enablePersistentMemory || RANDOM.nextDouble() > 0.25D) {
            return;
        }

        String text = randomFrom(ModConfig.DEATH_MEMORY_MESSAGES);
        if (text != null) {
            queueGlobalMessage(text, 40 + RANDOM.nextInt(100));
        }
    }

    @SubscribeEvent
    public void onPlayerChat(ServerChatEvent event) {
        // Replies obey their own cooldown and silence, but not globalCooldown.
        if (chatResponseCooldown > 0) {
            return;
        }

        if (ModConfig.enableSilenceSystem && SilenceManager.isSilent()) {
            return;
        }

        ServerPlayer player = event.getPlayer();
        if (player == null || player.m_20194_() == null) {
            return;
        }

        // Lowercasing with Locale.ROOT and trimming makes matching case-insensitive, so "  Hello
        // THERE " becomes "hello there".
        String message = event.getMessage().getString().toLowerCase(Locale.ROOT).trim();
        String response = chooseChatResponse(message);

        if (response == null) {
            return;
        }

        // The 50% roll comes after matching, and the cooldown is set only when a reply is actually
        // sent, so a failed roll leaves the next chat message free to try.
        if (RANDOM.nextDouble() > 0.50D) {
            return;
        }

        sendGlobal(player.m_20194_(), response);
        chatResponseCooldown = 300;
    }

    /**
     * Matching is by substring, so "this" matches "hi". Each matching group adds all its replies,
     * and the draw is uniform over their union: "hey, help" yields 2 + 3 = 5 candidates, each with
     * a 1 in 5 chance.
     */
    private static String chooseChatResponse(String message) {
        List<String> responses = new ArrayList<>();

        if (containsAny(message, "hello", "hi", "hey")) {
            responses.add("?olleh");
            responses.add("ih");
        }

        if (containsAny(message, "who are you", "who r u", "what are you")) {
            responses.add("wonk_uoy");
            responses.add("?togrof_uoy");
        }

        if (containsAny(message, "where are you", "where are u", "where are you?")) {
            responses.add("esolc");
            responses.add("ybraen");
            responses.add("uoy_dniheb");
            responses.add("ria_ni");
        }

        if (containsAny(message, "stop", "go away", "leave me alone")) {
            responses.add("no");
            responses.add("?yhw");
            responses.add("etal_oot");
        }

        if (containsAny(message, "help", "help me")) {
            responses.add("em_pleH");
            responses.add("nac_ydobon");
            responses.add("run");
        }

        if (containsAny(message, "are you real", "is this real")) {
            responses.add("?uoy_era");
            responses.add("sey");
        }

        if (containsAny(message, "wonderland")) {
            responses.add("taht_yas_t'nod");
            responses.add("uoy_draeh_ti");
        }

        if (containsAny(message, "lol", "lmao", "haha")) {
            responses.add("gnihgual_peek");
            responses.add("retal_t'now_uoy");
        }

        if (responses.isEmpty()) {
            return null;
        }

        return responses.get(RANDOM.nextInt(responses.size()));
    }

    /**
     * A plain contains test with no word boundaries. It returns on the first hit, and returns
     * false when no phrases are given.
     */
    private static boolean containsAny(String message, String... phrases) {
        for (String phrase : phrases) {
            if (message.contains(phrase)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Nothing is sent unless a random player exists and a roll falls under that player's
     * baseChance. After that, sources are tried in order: fake system event, Wonderland reaction,
     * memory, context, coordinates, weighted pool. The first source that produces something wins,
     * and an enabled source that returns null or false passes the turn to the next.
     */
    private static void trySendGlobalMessage(MinecraftServer server) {
        ServerPlayer sourcePlayer = chooseRandomPlayer(server);
        if (sourcePlayer == null) {
            return;
        }

        double chance = baseChance(sourcePlayer);
        if (RANDOM.nextDouble() >= chance) {
            return;
        }

        if (ModConfig.enableFakeSystemEvents && FakeSystemEvents.trySend(server)) {
            return;
        }

        if (ModConfig.enableWonderlandIntegration) {
            String wonderlandMessage = WonderlandIntegration.chooseNearbyReaction(sourcePlayer);
            if (wonderlandMessage != null) {
                sendGlobal(server, wonderlandMessage);
                return;
            }
        }

        if (ModConfig.enablePersistentMemory) {
            String memoryMessage = HorrorMemory.chooseMemoryMessage(sourcePlayer, RANDOM);
            if (memoryMessage != null) {
                sendGlobal(server, memoryMessage);
                return;
            }
        }

        if (ModConfig.enableContextAwareChat) {
            String contextMessage = ContextManager.chooseContextMessage(server, sourcePlayer, RANDOM);
            if (contextMessage != null) {
                sendGlobal(server, contextMessage);
                return;
            }
        }

        if (shouldSendCoordinates(server)) {
            sendCoordinateMessage(server);
            return;
        }

        // A null or blank pool message is dropped silently, and the caller still resets
        // globalCooldown.
        String message = chooseMessage(server, sourcePlayer);
        if (message != null && !message.isBlank()) {
            sendGlobal(server, message);
        }
    }

    private static boolean shouldSendCoordinates(MinecraftServer server) {
        // The chance rises with the overworld day: 1% below day 5, 2.5% below 15, 5% below 30, and
        // 8% from day 30 on.
        long worldDay = getWorldDay(server);
        double chance;

        if (worldDay < 5L) {
            chance = 0.010D;
        } else if (worldDay < 15L) {
            chance = 0.025D;
        } else if (worldDay < 30L) {
            chance = 0.050D;
        } else {
            chance = 0.080D;
        }

        return RANDOM.nextDouble() < chance;
    }

    private static void sendCoordinateMessage(MinecraftServer server) {
        // The target is drawn again, so it may not be the player whose baseChance roll passed.
        ServerPlayer target = chooseRandomPlayer(server);
        if (target == null) {
            return;
        }

        // Sends three numbers separated by spaces, taken from the target's m_146903_, m_146904_
        // and m_146907_.
        sendGlobal(server, target.m_146903_() + " " + target.m_146904_() + " " + target.m_146907_());
    }

    /**
     * Weights repeat whole lists, so an entry's odds scale with its list's weight. On day 3, with
     * one general, one early and one mid message, the pool holds 2 + 8 + 1 = 11 entries, and the
     * early one is picked 8 times in 11.
     */
    private static String chooseMessage(MinecraftServer server, ServerPlayer sourcePlayer) {
        long worldDay = getWorldDay(server);
        List<String> pool = new ArrayList<>();
        addMessages(pool, ModConfig.GENERAL_MESSAGES, 2);

        if (worldDay < 5L) {
            addMessages(pool, ModConfig.EARLY_MESSAGES, 8);
            addMessages(pool, ModConfig.MID_MESSAGES, 1);
        } else if (worldDay < 15L) {
            addMessages(pool, ModConfig.EARLY_MESSAGES, 4);
            addMessages(pool, ModConfig.MID_MESSAGES, 5);
            addMessages(pool, ModConfig.LATE_MESSAGES, 1);
        } else if (worldDay < 30L) {
            addMessages(pool, ModConfig.EARLY_MESSAGES, 1);
            addMessages(pool, ModConfig.MID_MESSAGES, 5);
            addMessages(pool, ModConfig.LATE_MESSAGES, 4);
        } else {
            addMessages(pool, ModConfig.EARLY_MESSAGES, 1);
            addMessages(pool, ModConfig.MID_MESSAGES, 2);
            addMessages(pool, ModConfig.LATE_MESSAGES, 8);
        }

        // Night, health of 8.0 or less, and light of 6 or less each add extra copies on top of the
        // day-based weights.
        if (isNight(sourcePlayer)) {
            addMessages(pool, ModConfig.NIGHT_MESSAGES, 3);
        }

        if (sourcePlayer.m_21223_() <= 8.0F) {
            addMessages(pool, ModConfig.LOW_HEALTH_MESSAGES, 4);
        }

        if (sourcePlayer.m_9236_().m_46803_(sourcePlayer.m_20183_()) <= 6) {
            addMessages(pool, ModConfig.DARK_MESSAGES, 3);
        }

        // The pool is empty only when every list used above is empty.
        if (pool.isEmpty()) {
            return null;
        }

        return pool.get(RANDOM.nextInt(pool.size()));
    }

    /**
     * Null or blank text is ignored. Negative delays are treated as zero by QueuedMessage.
     */
    public static void queueGlobalMessage(String message, int delayTicks) {
        if (message == null || message.isBlank()) {
            return;
        }

        QUEUED_MESSAGES.addLast(new QueuedMessage(message, delayTicks));
    }

    private static void tickQueuedMessages(MinecraftServer server) {
        if (QUEUED_MESSAGES.isEmpty()) {
            return;
        }

        QueuedMessage next = QUEUED_MESSAGES.peekFirst();
        if (next == null) {
            return;
        }

        next.ticksRemaining--;
        if (next.ticksRemaining <= 0) {
            QUEUED_MESSAGES.removeFirst();
            sendGlobal(server, next.text);
        }
    }

    private static void sendGlobal(MinecraftServer server, String rawText) {
        // Every broadcast from this class, queued or direct, gets the "< > " prefix, so "run"
        // shows as "< > run".
        Component message = Component.m_237113_("< > " + rawText);
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.m_213846_(message);
        }
    }

    private static void addMessages(List<String> pool, List<String> messages, int weight) {
        for (int i = 0; i < weight; i++) {
            pool.addAll(messages);
        }
    }

    /**
     * Whole days come from the overworld's m_46468_ divided by 24000, so 130000 gives day 5. The
     * result is 0 when that level is unavailable.
     */
    private static long getWorldDay(MinecraftServer server) {
        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        if (overworld == null) {
            return 0L;
        }

        return overworld.m_46468_() / 24000L;
    }

    private static ServerPlayer chooseRandomPlayer(MinecraftServer server) {
        List<ServerPlayer> players = server.m_6846_().m_11314_();
        if (players.isEmpty()) {
            return null;
        }

        return players.get(RANDOM.nextInt(players.size()));
    }

    /**
     * Starts at 12% and adds an amount for each enabled condition that holds. Night plus low
     * health gives 0.12 + 0.23 + 0.20 = 0.55. All five together sum to exactly the 0.90 cap.
     */
    private static double baseChance(ServerPlayer player) {
        double chance = 0.12D;

        if (ModConfig.strongerAtNight && isNight(player)) {
            chance += 0.23D;
        }

        if (ModConfig.strongerInRain && player.m_9236_().m_46471_()) {
            chance += 0.08D;
        }

        if (ModConfig.strongerInThunder && player.m_9236_().m_46470_()) {
            chance += 0.12D;
        }

        if (ModConfig.strongerWhenLowHealth && player.m_21223_() <= 8.0F) {
            chance += 0.20D;
        }

        if (ModConfig.strongerInDarkness && player.m_9236_().m_46803_(player.m_20183_()) <= 6) {
            chance += 0.15D;
        }

        return Math.min(chance, 0.90D);
    }

    /**
     * Works on the time within a 24000 cycle, where 13000 through 23000 inclusive counts as night.
     * For example, 37000 reduces to 13000, which is night.
     */
    private static boolean isNight(ServerPlayer player) {
        long time = player.m_9236_().m_46468_() % 24000L;
        return time >= 13000L && time <= 23000L;
    }

    /**
     * Keeps min at 20 ticks or more and max at min or more, so nextInt's bound is at least 1. A
     * min of 100 with a max of 50 always yields 100.
     */
    private static int randomDelay() {
        int min = Math.max(20, ModConfig.minDelayTicks);
        int max = Math.max(min, ModConfig.maxDelayTicks);
        return min + RANDOM.nextInt(max - min + 1);
    }

    /**
     * A null or empty list gives null, which the callers check before queueing.
     */
    private static String randomFrom(List<String> values) {
        if (values == null || values.isEmpty()) {
            return null;
        }
        return values.get(RANDOM.nextInt(values.size()));
    }
}
