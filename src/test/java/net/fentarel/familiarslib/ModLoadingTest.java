package net.fentarel.familiarslib;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import net.fentarel.familiarslib.example.ExampleMain;
import net.minecraft.client.server.IntegratedServer;

import org.junit.jupiter.api.Test;

class ModLoadingTest {
    @Test
    void loads() {
        IntegratedServer game = IntegratedServer.start("Tester", FamiliarsLib.class, ExampleMain.class);
        assertNotNull(game.level);
    }
}
