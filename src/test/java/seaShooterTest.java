/*
 * JUnit tests that run the game on a live window and check movement, firing, boss hits and player
 * damage through its state fields. Each test gets a fresh sketch from start() and drives it with
 * press/release, frames and direct field writes. It then asserts on the sketch's health, position
 * and bullet lists. Helpers place a cannonball or the ship so that a hit lands within the next
 * update. stop() closes the window afterwards.
 */
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import processing.core.PApplet;

/**
 * Starts the real sketch as its main does, stops its loop after the first frame,
 * and then drives it as Processing does: keys through keyPressed()/keyReleased(),
 * one update() a frame.
 */
public class seaShooterTest {

  seaShooter sketch;

  @Before
  public void start() throws Exception {
    sketch = new seaShooter();
    // runSketch starts the sketch on its own thread, so the loop below polls frameCount with a
    // 30-second cap.
    PApplet.runSketch(new String[] { "seaShooter" }, sketch);
    long end = System.currentTimeMillis() + 30000;
    while (sketch.frameCount < 2 && System.currentTimeMillis() < end)
      Thread.sleep(10);
    // After noLoop the test's own update() calls are what advance the game. The sleep gives a
    // frame that is already running time to finish.
    sketch.noLoop();
    Thread.sleep(200);
  }

  @After
  public void stop() {
    sketch.frame.dispose();
  }

  /**
   * Sets key and keyCode before calling the handler, as Processing does, because the handler reads
   * those fields.
   */
  void press(char key, int keyCode) {
    sketch.key = key;
    sketch.keyCode = keyCode;
    sketch.keyPressed();
  }

  void release(char key, int keyCode) {
    sketch.key = key;
    sketch.keyCode = keyCode;
    sketch.keyReleased();
  }

  /**
   * Runs only the game logic, without drawing.
   */
  void frames(int n) {
    for (int i = 0; i < n; i++)
      sketch.update();
  }

  /** a cannonball that reaches (x, y) in the next frame */
  void cannonballAt(float x, float y) {
    seaShooter.Bullet bullet = sketch.new Bullet(x, 0, true);
    // The bullet starts one step short, so the next update moves it by speed onto (x, y).
    bullet.x = x - bullet.speed;
    bullet.y = y;
    sketch.bullets.add(bullet);
  }

  @Test
  public void gameStartsWithItsArtLoaded() {
    assertEquals(1200, sketch.width);
    assertEquals(800, sketch.height);
    assertTrue(sketch.frameCount >= 2);
    assertTrue(sketch.backdrop.pic.width >= 600 && sketch.backdrop.pic.height >= 800);
    assertTrue(sketch.ship.pic.width > 0);
    assertTrue(sketch.bossShooter.pic.width > 0);
    assertTrue(sketch.bossWhirlPool.pic.width > 0);
    assertTrue(sketch.bossWhirlPool.whirlpools[0].pic.width > 0);
    assertTrue(sketch.bossCharger.pic.width > 0);
  }

  @Test
  public void arrowKeysMoveTheShipInsideThePadding() {
    float x = sketch.ship.x, y = sketch.ship.y;
    press((char) PApplet.CODED, PApplet.RIGHT);
    frames(1);
    // Each held arrow moves 5 pixels a frame. 300 frames gives 1500 pixels, more than enough to
    // reach the 50-pixel border on any side.
    assertEquals(x + 5, sketch.ship.x, 0.01);
    frames(300);
    assertEquals(sketch.width - 50, sketch.ship.x, 0.01);
    release((char) PApplet.CODED, PApplet.RIGHT);
    frames(1);
    assertEquals(sketch.width - 50, sketch.ship.x, 0.01);

    press((char) PApplet.CODED, PApplet.UP);
    frames(1);
    assertEquals(y - 5, sketch.ship.y, 0.01);
    frames(300);
    assertEquals(50, sketch.ship.y, 0.01);
    release((char) PApplet.CODED, PApplet.UP);

    press((char) PApplet.CODED, PApplet.LEFT);
    // Holding two arrows at once moves the ship on both axes together.
    press((char) PApplet.CODED, PApplet.DOWN);
    frames(300);
    assertEquals(50, sketch.ship.x, 0.01);
    assertEquals(sketch.height - 50, sketch.ship.y, 0.01);
  }

  @Test
  public void spaceFiresCannonballsInTurnInFrontAndBehind() {
    press(' ', ' ');
    // The first shot may come on a later frame, so this waits for it for up to 100 frames.
    for (int i = 0; i < 100 && sketch.bullets.isEmpty(); i++)
      frames(1);
    assertEquals(1, sketch.bullets.size());
    seaShooter.Bullet first = (seaShooter.Bullet) sketch.bullets.get(0);
    assertEquals(sketch.ship.x + first.speed, first.x, 0.01);

    // The next shot comes exactly shotTime frames after the last one. The two shots alternate
    // front and back, at y offsets of 35 and 25.
    frames(sketch.ship.shotTime - 1);
    assertEquals(1, sketch.bullets.size());
    frames(1);
    assertEquals(2, sketch.bullets.size());
    seaShooter.Bullet second = (seaShooter.Bullet) sketch.bullets.get(1);
    assertNotEquals(first.inFront, second.inFront);
    assertEquals(sketch.ship.y + (second.inFront ? 35 : 25), second.y, 0.01);

    release(' ', ' ');
    // Once space is released no more shots are fired, and the two existing bullets stay in the
    // list.
    frames(sketch.ship.shotTime * 2);
    assertEquals(2, sketch.bullets.size());
  }

  @Test
  public void cannonballsHitTheShooterBossOnlyWhileItIsRaised() {
    seaShooter.BossShooter boss = sketch.bossShooter;
    press('1', '1');
    frames(20);
    assertTrue(boss.active);
    cannonballAt(boss.x + boss.hitX, boss.y + boss.hitY);
    frames(1);
    // A hit on the raised boss takes health from 100 to 99 and removes the cannonball.
    assertEquals(99, sketch.bossHealth, 0.01);
    assertTrue(boss.hitTimer > 0);
    assertTrue(sketch.bullets.isEmpty());

    press('2', '2');
    frames(100);
    assertFalse(boss.active);
    cannonballAt(boss.x + boss.hitX, boss.y + boss.hitY);
    frames(1);
    assertEquals(99, sketch.bossHealth, 0.01);
    // The lowered boss takes no damage and the cannonball stays in the list.
    assertEquals(1, sketch.bullets.size());
  }

  @Test
  public void bossShotsAlternateHighAndLowAndHurtTheShip() {
    press('3', '3');
    press('3', '3');
    // Each press fires at once, without an update. The first shot aims between 3π/4 and π, the
    // second between π and 5π/4.
    assertEquals(2, sketch.bossBullets.size());
    float high = ((seaShooter.BossBullet) sketch.bossBullets.get(0)).angle;
    float low = ((seaShooter.BossBullet) sketch.bossBullets.get(1)).angle;
    assertTrue(high >= PApplet.PI * 0.75f && high <= PApplet.PI);
    assertTrue(low >= PApplet.PI && low <= PApplet.PI * 1.25f);

    sketch.bossBullets.remove(1);
    seaShooter.BossBullet shot = (seaShooter.BossBullet) sketch.bossBullets.get(0);
    seaShooter.Ship ship = sketch.ship;
    // The shot is set back by one velocity step, so the next frame lands it on the ship's hit
    // point and costs 2 health.
    shot.x = ship.x + ship.hitX - shot.xVel;
    shot.y = ship.y + ship.hitY - shot.yVel;
    frames(1);
    assertEquals(98, sketch.playerHealth, 0.01);
    assertEquals(ship.hitTime, ship.hitTimer);
    assertTrue(sketch.bossBullets.isEmpty());
  }

  @Test
  public void whirlpoolsHurtTheShipOnceTheBossIsFullyRaised() {
    seaShooter.BossWhirlPool boss = sketch.bossWhirlPool;
    press('q', 'Q');
    frames(10);
    assertTrue(boss.active);
    shipOntoAWhirlpool();
    frames(1);
    // Ten frames after 'q' the boss is active, but its whirlpools do no damage yet.
    assertEquals(100, sketch.playerHealth, 0.01);

    frames(100);
    press('t', 'T');
    // 't' sets every whirlpool's distFromCenter. The first whirlpool is checked here at 300.
    assertEquals(300, boss.whirlpools[0].distFromCenter, 0.01);
    frames(1);
    shipOntoAWhirlpool();
    frames(1);
    assertEquals(98, sketch.playerHealth, 0.01);
    shipOntoAWhirlpool();
    frames(1);
    // A second contact one frame later leaves health at 98.
    assertEquals(98, sketch.playerHealth, 0.01);

    press('w', 'W');
    frames(200);
    assertFalse(boss.active);
  }

  /** puts the ship's hit box on the whirlpool nearest the middle of the window */
  void shipOntoAWhirlpool() {
    seaShooter.WhirlPool nearest = null;
    for (seaShooter.WhirlPool pool : sketch.bossWhirlPool.whirlpools)
      if (nearest == null || PApplet.dist(pool.x, pool.y, 600, 400) < PApplet.dist(nearest.x, nearest.y, 600, 400))
        nearest = pool;
    sketch.ship.x = nearest.x - sketch.ship.hitX;
    sketch.ship.y = nearest.y - sketch.ship.hitY;
  }

  @Test
  public void theChargerRestsThenCrossesAtTheShipsHeightAndCanBeHit() throws Exception {
    seaShooter.BossCharger charger = sketch.bossCharger;
    frames(1);
    assertFalse(charger.active);
    cannonballAt(charger.x, charger.y);
    frames(1);
    assertEquals(100, sketch.bossHealth, 0.01);

    sketch.bullets.clear();
    sketch.ship.y = 300;
    // The charger waits on real time from millis(), so this sleeps until 50 ms past restTime.
    // Math.max keeps the sleep from going negative.
    Thread.sleep(Math.max(0, charger.restTime - sketch.millis() + 50));
    frames(1);
    assertTrue(charger.active);
    assertTrue(charger.x > sketch.width);
    assertEquals(sketch.ship.y, charger.y, 0.01);
    float x = charger.x;
    frames(10);
    assertEquals(x - 10 * charger.speed, charger.x, 0.01);

    // Aims at charger.x − speed, which is where the charger will be after its next frame.
    cannonballAt(charger.x - charger.speed, charger.y);
    frames(1);
    assertEquals(99, sketch.bossHealth, 0.01);
    assertEquals(charger.hitTime, charger.hitTimer);

    // After 200 frames the charger has moved on and is no longer active.
    frames(200);
    assertFalse(charger.active);
  }

  @Test
  public void aKeyPastTheKeysDownArrayIsIgnored() {
    // There is no assertion: the test passes if press and release throw nothing.
    press((char) PApplet.DELETE, PApplet.DELETE);
    release((char) PApplet.DELETE, PApplet.DELETE);
  }
}
