package com.renrito.snailmod;

import com.renrito.snailmod.entity.SnailEntity;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.BeforeEach;

/** A world where one player (the client's host) has joined and got their snail. */
abstract class PlayerTest extends GameTest {
    ServerPlayer player;
    SnailEntity snail;

    @BeforeEach
    void joinPlayer() throws Exception {
        player = join();
        snail = snailOf(player);
    }
}
