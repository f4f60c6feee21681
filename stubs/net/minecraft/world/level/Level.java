// Stand-in for the game's Level: one dimension, with its entities, day time, weather and light.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public class Level {
    /**
     * Keys are not interned here, unlike the game, so only these constants find their level on the
     * server.
     */
    public static final ResourceKey<Level> f_46428_ = new ResourceKey<>(new ResourceLocation("minecraft:overworld"));
    public static final ResourceKey<Level> f_46429_ = new ResourceKey<>(new ResourceLocation("minecraft:the_nether"));
    public static final ResourceKey<Level> f_46430_ = new ResourceKey<>(new ResourceLocation("minecraft:the_end"));

    /**
     * The entities in this level, kept by Entity.setLevel.
     */
    public final List<Entity> entities = new ArrayList<>();

    private final ResourceKey<Level> key;
    private long dayTime;
    private boolean raining;
    private boolean thundering;
    private int light = 15;

    public Level(ResourceKey<Level> key) {
        this.key = key;
    }

    public ResourceKey<Level> m_46472_() {
        return key;
    }

    public long m_46468_() {
        return dayTime;
    }

    public boolean m_46471_() {
        return raining;
    }

    public boolean m_46470_() {
        return thundering;
    }

    /**
     * The light level, 0 to 15; one for the whole level.
     */
    public int m_46803_(BlockPos pos) {
        return light;
    }

    /**
     * The entities other than the one given whose box meets the box given and that pass the
     * predicate.
     */
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> predicate) {
        return entities.stream()
                .filter(entity -> entity != except && entity.m_20191_().intersects(box) && predicate.test(entity))
                .collect(Collectors.toList());
    }

    /**
     * For the host.
     */
    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    /**
     * For the host.
     */
    public void setRaining(boolean raining) {
        this.raining = raining;
    }

    /**
     * For the host.
     */
    public void setThundering(boolean thundering) {
        this.thundering = thundering;
    }

    /**
     * For the host.
     */
    public void setLight(int light) {
        this.light = light;
    }
}
