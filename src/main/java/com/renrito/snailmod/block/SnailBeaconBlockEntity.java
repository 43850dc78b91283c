package com.renrito.snailmod.block;

import com.renrito.snailmod.ModBlockEntities;
import com.renrito.snailmod.ModDataComponents;
import com.renrito.snailmod.SnailModConfig;
import com.renrito.snailmod.data.SnailBinding;
import com.renrito.snailmod.data.SnailTracker;
import com.renrito.snailmod.entity.SnailEntity;
import com.renrito.snailmod.network.SnailModNetwork;
import com.renrito.snailmod.network.SnailPositionPayload;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Block entity backing the Snail Beacon. Holds an optional {@link SnailBinding}.
 *
 * <p>The server tick looks up the bound player's current snail position via {@link SnailTracker} and sends each
 * in-range receiver a packet.
 */
public class SnailBeaconBlockEntity extends BlockEntity {

    /**
     * Key under which the binding is saved; removeComponentsFromTag discards the same key, so the
     * two must stay in step.
     */
    private static final String TAG_BINDING = "snail_binding";

    /** How often (in server ticks) we re-broadcast the snail position. */
    private static final int BROADCAST_PERIOD_TICKS = 10;

    /** Beacons beyond this distance from a receiver aren't sent to that receiver. */
    private static final double BROADCAST_RANGE_BLOCKS = 256.0;
    /**
     * Squared so the per-receiver test compares squared distances without a square root: 256
     * blocks gives 65536.
     */
    private static final double BROADCAST_RANGE_SQ = BROADCAST_RANGE_BLOCKS * BROADCAST_RANGE_BLOCKS;

    /** "receiverUUID:boundPlayerUUID" pairs we've sent to during the current server tick — dedup, since two beacons
     * can share one bound player and both iterations would otherwise send twice to the same receiver. */
    public static final Set<String> SEEN_THIS_TICK = new HashSet<>();

    /**
     * Null means unbound, and serverTick then returns at once.
     */
    @Nullable
    private SnailBinding binding;

    public SnailBeaconBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SNAIL_BEACON_BE.get(), pos, state);
    }

    @Nullable
    public SnailBinding getBinding() {
        return binding;
    }

    public void setBinding(@Nullable SnailBinding binding) {
        this.binding = binding;
        // Marks the block entity dirty so the new binding is saved; this alone does not push the
        // change to clients.
        setChanged();
    }

    // --- Save / Load ----------------------------------------------------------------------------------------------

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.storeNullable(TAG_BINDING, SnailBinding.CODEC, binding);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // A missing or undecodable entry leaves the beacon unbound.
        binding = input.read(TAG_BINDING, SnailBinding.CODEC).orElse(null);
    }

    // --- Component round-trip -------------------------------------------------------------------------------------

    @Override
    protected void applyImplicitComponents(DataComponentGetter components) {
        super.applyImplicitComponents(components);
        // Overwrites the binding even when the component is absent, so a stack without it clears
        // any binding.
        binding = components.get(ModDataComponents.SNAIL_BINDING.get());
    }

    @Override
    protected void collectImplicitComponents(DataComponentMap.Builder builder) {
        super.collectImplicitComponents(builder);
        if (binding != null) {
            // Only a bound beacon writes the component; an unbound one leaves its item form
            // without it.
            builder.set(ModDataComponents.SNAIL_BINDING.get(), binding);
        }
    }

    @Override
    public void removeComponentsFromTag(ValueOutput output) {
        // The binding travels as a data component, so its tag copy is dropped here rather than
        // stored twice.
        output.discard(TAG_BINDING);
    }

    // --- Network sync ---------------------------------------------------------------------------------------------

    /** Tells MC to send this BE's data to nearby clients so they know the binding. */
    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Carries only this class's own saved data, the binding.
        return saveCustomOnly(registries);
    }

    // --- Server tick: broadcast snail position to nearby receivers -----------------------------------------------

    /**
     * Called every server tick for every loaded beacon. Cheap-fails everything except the bound player's snail being
     * in the beacon's proximity, and then sends one packet per eligible receiver. Throttled to once per
     * {@link #BROADCAST_PERIOD_TICKS}.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, SnailBeaconBlockEntity be) {
        if (!SnailModConfig.enabled.get() || be.binding == null) return;
        if (!(level instanceof ServerLevel serverLevel)) return;
        // Uses world game time, not a per-beacon counter, so every beacon broadcasts on the same
        // tick (every 10 ticks, 0.5 s at 20 TPS); the SEEN_THIS_TICK dedup depends on that
        // alignment.
        if (serverLevel.getGameTime() % BROADCAST_PERIOD_TICKS != 0) return;

        MinecraftServer server = serverLevel.getServer();
        ServerPlayer boundPlayer = server.getPlayerList().getPlayer(be.binding.playerId());
        if (boundPlayer == null) return; // bound player offline — beam is dark

        if (!boundPlayer.level().dimension().equals(serverLevel.dimension())) return; // bound player in a different dimension

        // The tracker is always read from the overworld, whatever dimension this beacon is in.
        SnailTracker tracker = SnailTracker.get(server.overworld());
        SnailTracker.SnailEntry entry = tracker.getEntry(be.binding.playerId());
        if (entry == null) return; // bound player has no tracked snail yet
        if (!entry.lastDimension().equals(serverLevel.dimension())) return; // bound player's snail is in a different dimension

        Vec3 snailPos = resolveSnailPos(server, entry);
        if (snailPos == null) return;

        // Beacon position is centered on the block.
        double bx = pos.getX() + 0.5;
        double by = pos.getY() + 0.5;
        double bz = pos.getZ() + 0.5;

        // Beam range check: only emit if the snail is within the configured range of this beacon.
        double sx = snailPos.x - bx, sy = snailPos.y - by, sz = snailPos.z - bz;
        double beamRange = SnailModConfig.beaconBeamRangeBlocks.get();
        // Both sides are squared: a range of 64 blocks is compared against 4096.
        if (sx * sx + sy * sy + sz * sz > beamRange * beamRange) return; // snail out of range — beam silent this tick

        // Send to nearby receivers (any player in the same dimension within broadcast range).
        for (ServerPlayer receiver : serverLevel.players()) {
            double dx = receiver.getX() - bx;
            double dy = receiver.getY() - by;
            double dz = receiver.getZ() - bz;
            // Distance is measured from the beacon, not from the snail.
            if (dx * dx + dy * dy + dz * dz > BROADCAST_RANGE_SQ) continue;

            // Keyed by receiver and bound player, not by beacon. Of several beacons bound to one
            // player, only the first one ticked reaches a given receiver, and its position is the
            // beaconPos that receiver gets.
            String key = receiver.getUUID().toString() + ":" + be.binding.playerId();
            if (!SEEN_THIS_TICK.add(key)) continue; // already sent this tick (a different beacon got there first)

            SnailModNetwork.sendTo(receiver, new SnailPositionPayload(
                pos,
                be.binding.playerId(),
                entry.lastDimension(),
                snailPos.x, snailPos.y, snailPos.z,
                entry.dormant()));
        }
    }

    /** Where is this player's snail right now? Live entity position takes precedence; dormant collapses to virtualPos. */
    @Nullable
    private static Vec3 resolveSnailPos(MinecraftServer server, SnailTracker.SnailEntry entry) {
        // Dormant entries always use the stored position, with no entity lookup.
        if (entry.dormant()) return entry.virtualPos();
        ServerLevel dim = server.getLevel(entry.lastDimension());
        // getLevel returns null for a dimension the server has not loaded.
        if (dim == null) return entry.virtualPos();
        // Only a SnailEntity counts; any other entity found under this id also falls back to
        // virtualPos.
        Entity e = dim.getEntity(entry.snailId());
        if (e instanceof SnailEntity s) return s.position();
        // Entity not found: fall back to virtualPos (last known position).
        return entry.virtualPos();
    }
}
