// Stand-in for Curios' top.theillusivec4.curios.api.CuriosApi: getCuriosInventory gives each living entity its
// curio inventory, kept for the entity's life: one slot of each slot type that the data on the class path gives the
// entity's type (data/<namespace>/curios/entities/*.json: "entities" and "slots", as mods' and packs' data do). A slot
// takes an item only when its type's item tag holds it (data/curios/tags/items/<slot type>.json).
package top.theillusivec4.curios.api;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandlerModifiable;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public class CuriosApi {
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();
    /** The slot types of each entity type, by its description id ("entity.minecraft.player"). */
    private static final Map<String, Set<String>> ENTITY_SLOTS = readEntitySlots();
    private static final Map<String, Set<ResourceLocation>> TAGS = new HashMap<>();

    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        ICuriosItemHandler handler;
        synchronized (INVENTORIES) {
            handler = INVENTORIES.computeIfAbsent(entity, Inventory::new);
        }
        return LazyOptional.of(() -> handler);
    }

    private static Map<String, Set<String>> readEntitySlots() {
        Map<String, Set<String>> slots = new HashMap<>();
        try {
            // Entity slot data is read once from the class path when this class loads, whereas
            // Curios loads it with the server's data packs, which a reload can change.
            for (URL data : Collections.list(CuriosApi.class.getClassLoader().getResources("data"))) {
                URI uri = data.toURI();
                // a jar on the class path is read through its zip file system
                try (FileSystem jar = uri.getScheme().equals("jar") ? FileSystems.newFileSystem(uri, Map.of()) : null;
                     Stream<Path> files = Files.walk(Path.of(uri), 4)) {
                    Path root = Path.of(uri);
                    for (Path file : files.filter(f -> root.relativize(f).toString().matches("[^/]+/curios/entities/[^/]+\\.json")).toList()) {
                        JsonObject json;
                        try (Reader in = Files.newBufferedReader(file)) {
                            json = JsonParser.parseReader(in).getAsJsonObject();
                        }
                        for (JsonElement entity : json.getAsJsonArray("entities")) {
                            Set<String> types = slots.computeIfAbsent("entity." + new ResourceLocation(entity.getAsString()).toString().replace(':', '.'), k -> new LinkedHashSet<>());
                            json.getAsJsonArray("slots").forEach(slot -> types.add(slot.getAsString()));
                        }
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Could not read the curios entity data", e);
        }
        return slots;
    }

    /** The items of the slot type's tag, from every data/curios/tags/items/<slot type>.json on the class path. */
    private static Set<ResourceLocation> tag(String slotType) {
        synchronized (TAGS) {
            return TAGS.computeIfAbsent(slotType, type -> {
                Set<ResourceLocation> ids = new HashSet<>();
                try {
                    // Tags are read from the raw JSON values on the class path and cached for the
                    // process, not taken from the game's loaded item tags.
                    for (URL file : Collections.list(CuriosApi.class.getClassLoader().getResources("data/curios/tags/items/" + type + ".json"))) {
                        try (Reader in = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
                            JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("values").forEach(v -> ids.add(new ResourceLocation(v.getAsString())));
                        }
                    }
                } catch (IOException e) {
                    throw new IllegalStateException("Could not read the curios tag " + type, e);
                }
                return ids;
            });
        }
    }

    private static final class Inventory implements ICuriosItemHandler {
        private final LivingEntity entity;
        private final Slots slots;

        Inventory(LivingEntity entity) {
            this.entity = entity;
            this.slots = new Slots(List.copyOf(ENTITY_SLOTS.getOrDefault(entity.m_6095_().m_20675_(), Set.of())));
        }

        @Override
        public Optional<SlotResult> findFirstCurio(Item item) {
            return findCurios(item).stream().findFirst();
        }

        @Override
        public List<SlotResult> findCurios(Item item) {
            List<SlotResult> found = new ArrayList<>();
            for (int i = 0; i < slots.getSlots(); i++) {
                ItemStack stack = slots.stacks[i];
                if (!stack.m_41619_() && stack.m_41720_() == item) {
                    // The index is always 0 here because each slot type has one slot, whereas
                    // Curios reports the slot's index within its type.
                    found.add(new SlotResult(new SlotContext(slots.types.get(i), entity, 0), stack));
                }
            }
            return found;
        }

        @Override
        public IItemHandlerModifiable getEquippedCurios() {
            return slots;
        }

        @Override
        public void setEquippedCurio(String identifier, int index, ItemStack stack) {
            int slot = slots.types.indexOf(identifier);
            // The index argument is ignored and the stack goes into the single slot of that type,
            // whereas Curios puts it at the given index among that type's slots.
            if (slot >= 0 && (stack.m_41619_() || slots.isItemValid(slot, stack))) slots.stacks[slot] = stack;
        }
    }

    private static final class Slots implements IItemHandlerModifiable {
        private final List<String> types;
        private final ItemStack[] stacks;

        Slots(List<String> types) {
            this.types = types;
            this.stacks = new ItemStack[types.size()];
            Arrays.fill(stacks, ItemStack.f_41583_);
        }

        public int getSlots() {
            return stacks.length;
        }

        public ItemStack getStackInSlot(int slot) {
            return stacks[slot];
        }

        public boolean isItemValid(int slot, ItemStack stack) {
            return tag(types.get(slot)).contains(BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()));
        }
    }
}
