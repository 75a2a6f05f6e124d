/*
 * Checks Camera movement per camera() call: easing toward a focus target, clamping to the lock
 * area, and a horizontal shake that ends by itself.
 */
package cn.g9.j2me.game;

import static org.junit.Assert.*;

import org.junit.Test;

public class CameraTest {

    @Test
    public void theCameraEasesToItsTargetInsideTheLockArea() {
        Camera camera = new Camera(0, 0, 100, 80, 50, 40);
        camera.setLockArea(0, 0, 400, 300);
        camera.focusX(250, 4, 1, false);//target 200
        // The first three calls move 5, 6 and 7 pixels and return false; the loop then runs to
        // 200, capped at 100 calls.
        int[] steps = {5, 6, 7};
        int x = camera.getX();
        for (int i = 0; i < steps.length; i++) {
            assertFalse(camera.camera());
            assertEquals(steps[i], camera.getX() - x);
            x = camera.getX();
        }
        for (int i = 0; i < 100 && !camera.camera(); i++) {
        }
        assertEquals(200, camera.getX());

        // Targets outside the lock area stop at its edges.
        camera.focusX(390, 0, 0, true);
        // With the last focus argument true, one call reaches the clamped target: 300 for x, and 0
        // for y.
        camera.camera();
        assertEquals(300, camera.getX());
        camera.focusY(-50, 0, 0, true);
        assertTrue(camera.camera());
        assertEquals(0, camera.getY());
    }

    @Test
    public void aShakeMovesTheViewBackAndForthThenStops() {
        Camera camera = new Camera(0, 0, 100, 80, 0, 0);
        camera.setLockArea(0, 0, 400, 300);
        camera.openShake(4, Camera.SHAKE_X);
        // There are four shake steps plus one: x alternates between -2 and 0 and y is untouched,
        // then closeShake restores 0.
        int[] offsets = {-2, 0, -2, 0, -2};
        for (int i = 0; i < offsets.length; i++) {
            assertTrue(camera.isShakeEffect());
            camera.camera();
            assertEquals(offsets[i], camera.getX());
            assertEquals(0, camera.getY());
        }
        assertFalse(camera.isShakeEffect());
        camera.closeShake();
        assertEquals(0, camera.getX());
    }
}
