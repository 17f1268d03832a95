/*
 * A Processing sketch for a sea shooter: the player's ship moves with the arrow keys and fires
 * cannonballs to the right at three bosses. Two bosses, a shooter and a whirlpool monster, rise
 * out of the water on key commands; the third, a charger, crosses the screen on a timer. Each
 * frame, draw() first calls update(), which moves everything, removes cannonballs and boss shots
 * that leave the screen or hit, and subtracts damage from the shared playerHealth and bossHealth
 * counters. Held keys are tracked in keysDown, which keyPressed sets and keyReleased clears, so
 * movement and firing repeat every frame. The inner classes read the sketch's width, height,
 * millis() and loadImage(), so setup builds them only after size().
 */
import java.util.ArrayList;

import processing.core.PApplet;
import processing.core.PImage;

public class seaShooter extends PApplet {

	
Ship          ship;
BossShooter      bossShooter;
BossWhirlPool     bossWhirlPool;
BossCharger bossCharger;
/**
 * Both counters start at 100 and are only ever reduced by damage. draw() prints them; every boss's
 * damage goes to the one bossHealth.
 */
float playerHealth = 100;
float bossHealth   = 100;
Backdrop backdrop;

/**
 * Indexed by keyCode, so the arrow codes LEFT/UP/RIGHT/DOWN and ' ' (32) each fit in the 127
 * slots. Codes of 127 or more are ignored by both key handlers.
 */
boolean[] keysDown;

ArrayList bullets;
/**
 * Flipped on every shot, so cannonballs alternate between a front row (35 px below the ship) and a
 * back row (25 px below). draw() paints the front row after the ship and the back row before it.
 */
boolean lastBulletInFront;

ArrayList bossBullets;

public void setup() {
	smooth();
  size(1200, 800);
  frameRate(60);
  
  lastBulletInFront = false;

  keysDown = new boolean[127];

  ship = new Ship();
  bossShooter = new BossShooter();
  bossWhirlPool = new BossWhirlPool();
  bossCharger = new BossCharger();
  backdrop = new Backdrop();

  bullets = new ArrayList();
  bossBullets = new ArrayList();
}

/**
 * The order is input, then entity movement, then player shots against bosses, then boss shots
 * against the ship, then whirlpool contact. Collisions therefore use this frame's positions.
 */
public void update() {
  // uses keysdown array
  if (keysDown[LEFT])
    ship.moveShip(-1, 0);
  if (keysDown[RIGHT])
    ship.moveShip(1, 0);
  if (keysDown[UP])
    ship.moveShip(0, -1);
  if (keysDown[DOWN])
    ship.moveShip(0, 1);

  if (keysDown[' ']) {
    shootBullet();
  }

  ship.update();
  bossShooter.update();
  bossWhirlPool.update();
  bossCharger.update(millis());
  backdrop.update();
  // A cannonball is removed once it is 100 px past the right edge or when it hits an active boss.
  // Bosses are tested in the order shooter, whirlpool, charger, so one cannonball damages at most
  // one boss.
  for (int i=0;i<bullets.size();i++) {
    Bullet bullet = (Bullet)bullets.get(i);
    bullet.update();
    if (bullet.x > width+100) {
      bullets.remove(i);
    } 
    else if (bossShooter.active && bossShooter.hitCheck(bullet.x, bullet.y, bullet.hitSize)) {
      bossShooter.hit();
      bossHealth -= bullet.damage;
      bullets.remove(i);
    } 
    else if (bossWhirlPool.active && bossWhirlPool.hitCheck(bullet.x, bullet.y, bullet.hitSize)) {
      bossWhirlPool.hit();
      bossHealth -= bullet.damage;
      bullets.remove(i);
    } 
    else if (bossCharger.active && bossCharger.hitCheck(bullet.x, bullet.y, bullet.hitSize)) {
      bossCharger.hit();
      bossHealth -= bullet.damage;
      bullets.remove(i);
    }
  }
  // Boss shots deal 2 damage each and ignore the ship's hitTimer, so several shots can land in
  // consecutive frames.
  for (int i=0;i<bossBullets.size();i++) {
    BossBullet bullet = (BossBullet)bossBullets.get(i);
    bullet.update();
    if (bullet.x < -100) {
      bossBullets.remove(i);
    }
    if (ship.hitCheck(bullet.x, bullet.y, bullet.hitSize)) {
      ship.hit();
      playerHealth -= bullet.damage;
      bossBullets.remove(i);
    }
  }

  // Passes the ship's collision box as its left, right, top and bottom edges. Example: ship at
  // (100,400) with hitX 0, hitY 30, hitW 80, hitH 30 gives 60, 140, 415, 445.
  if (bossWhirlPool.active && bossWhirlPool.whirlPoolHitCheck(ship.x+ship.hitX-ship.hitW/2, ship.x+ship.hitX+ship.hitW/2, ship.y+ship.hitY-ship.hitH/2, ship.y+ship.hitY+ship.hitH/2)) {
    // After a hit, hitTimer is 30 and Ship.update lowers it by one each frame. Whirlpool contact
    // can therefore hurt again only after 31 frames, about half a second at 60 fps.
    if (ship.hitTimer < 0) {
      ship.hit();
      playerHealth -= bossWhirlPool.whirlpoolDamage;
    }
  }
}

/**
 * Drawing order sets the layering: backdrop, boss shots, back-row cannonballs, ship, bosses,
 * front-row cannonballs, then text.
 */
public void draw() {
	background(0);
  update();

  backdrop.draw();

  for (int i=0;i<bossBullets.size();i++)
    ((BossBullet) bossBullets.get(i)).draw();

  for (int i=0;i<bullets.size();i++) {
    Bullet bullet = (Bullet)bullets.get(i);
    if (!bullet.inFront)
      bullet.draw();
  }

  ship.draw();
  bossShooter.draw();
  bossWhirlPool.draw();
  bossCharger.draw();

  for (int i=0;i<bullets.size();i++) {
    Bullet bullet = (Bullet)bullets.get(i);
    if (bullet.inFront)
      bullet.draw();
  }


  fill(255, 0, 0);
  text("fps: " + frameRate, 10, 15);

  text("player  : "+playerHealth, 300, 15);
  text("monster : "+bossHealth, 300, 30);
}

public void shootBullet() {
  // shotTimer rises by one per frame. With shotTime 20, holding space fires at most three
  // cannonballs a second at 60 fps.
  if (ship.shotTimer >= ship.shotTime) {
    Bullet bullet = new Bullet(ship.x, ship.y, lastBulletInFront);
    bullets.add(bullet);
    ship.shoot();
    lastBulletInFront = !lastBulletInFront;
  }
}

public void shootBossBullet() {
  float angle;
  // shoot() alternates between two 45-degree spreads left of straight left. Angles in 0.75π–π give
  // a positive yVel (down on screen), and π–1.25π gives a negative one (up).
  if (bossShooter.shootHigh) {
    angle = random(PI*0.75f, PI);
  } 
  else {
    angle = random(PI, PI*1.25f);
  }
  BossBullet bullet = new BossBullet(bossShooter.x+bossShooter.xShotOffset, bossShooter.y+bossShooter.yShotOffset, angle);
  bossBullets.add(bullet);
  bossShooter.shoot();
}

/**
 * keypressed is for single presses. keysdown array handles keys
 * that are held down
 */
public void keyPressed() {
  // Guards the array bound; keys with larger codes still reach the single-press checks below.
  if (keyCode < keysDown.length)
    keysDown[keyCode] = true;

  if (key == '1')
    bossShooter.raise(1);
  if (key == '2')
    bossShooter.raise(-1);

  if (key == 'q')
    bossWhirlPool.raise(1);
  if (key == 'w')
    bossWhirlPool.raise(-1);

  // Like 'q' and 'w', these keys also raise and lower the whirlpool boss.
  if (key == 'a')
    bossWhirlPool.raise(1);
  if (key == 's')
    bossWhirlPool.raise(-1);

  if (key == '3')
    shootBossBullet();

  // Pushes all six whirlpools out to this distance. WhirlPool.update then pulls them back by 1 px
  // per frame to 150, so 't' takes 150 frames to settle.
  if (key == 'e') 
    bossWhirlPool.setPools(200);
  if (key == 'r') 
    bossWhirlPool.setPools(250);
  if (key == 't') 
    bossWhirlPool.setPools(300);
}

public void keyReleased() {
  if (keyCode < keysDown.length)
    keysDown[keyCode] = false;
}




/**
 * Scrolls a water tile left 2 px per frame and draws four copies of it side by side.
 */
class Backdrop {

  float x;
  float speed;

  PImage pic;
  int numTiles;

  Backdrop() {
    x = 0;
    speed = 2;
    pic = loadImage("data/pics/waterTile.jpg");
    numTiles = 4;
  }

  public void update() {
    // When x passes -width, adding exactly one tile width shifts the row by a whole tile. The
    // repeated pattern therefore looks continuous.
    x -= speed;
    if (x < -width)
      x += pic.width;
  }

  public void draw() {
    tint(255, 255, 255);
    imageMode(CORNER);
    for (int i=0; i<numTiles; i++)
      image(pic, x + i*pic.width, 0);
  }
}


class BossBullet {
  float x, y;
  float angle;
  float hitSize;
  float damage;
  float inFrontOffset;
  float inBackOffset;
  float speed;
  float xVel, yVel;
  PImage pic;
  float picOffsetX;
  boolean killMe;

  BossBullet(float x, float y, float angle) {
    this.x = x;
    this.y = y;
    this.angle = angle;
    hitSize = 30;
    damage = 2;
    inFrontOffset = 35;
    inBackOffset = 25;
    speed = 8;
    // Velocity comes from the angle times speed 8: angle π gives xVel -8 and yVel about 0.
    xVel = cos(this.angle)*speed;
    yVel = sin(this.angle)*speed;
    killMe = false;
    pic = loadImage("data/pics/bossShot.png");
    picOffsetX = 35;
  }

  public void update() {
    x += xVel;
    y += yVel;
    if (x < 0)
      killMe = true;
  }

  public void draw() {
    imageMode(CENTER);
    pushMatrix();
    translate(x, y);
    // Rotating by angle+π points local +x opposite the motion. The 35 px shift then centres the
    // image behind the hit point.
    rotate(angle+PI);
    translate(picOffsetX, 0);
    tint(255, 255, 255);
    image(pic, 0, 0);
    popMatrix();
  }
}


/**
 * Rests for 4000 ms, then appears just past the right edge at the ship's current height and moves
 * left 10 px per frame. Once fully off the left edge it rests again. active starts false and
 * restStart starts at 0, so the first charge comes 4000 ms after the sketch starts.
 */
class BossCharger {

  float x, y;
  boolean active;
  float speed;
  int restTime;
  int restStart;

  // hit box
  float hitX;
  float hitY;
  float hitW;
  float hitH;
  int hitTime;
  int hitTimer;

  PImage pic;

  BossCharger() {
    speed = 10;
    restTime = 4000;
    restStart = 0;
    hitX = 0;
    hitY = 0;
    hitW = 120;
    hitH = 60;
    hitTime = 5;
    hitTimer = 0;
    pic = loadImage("data/pics/chargerBoss.png");
  }

  public void update(int _millis) {
    if (!active && _millis - restStart >= restTime) {
      active = true;
      x = width + pic.width/2;
      y = ship.y;
    }

    if (active) {
      x -= speed;
      if (x < -pic.width/2) {
        active = false;
        restStart = _millis;
      }
    }

    // Runs every frame and goes negative; draw() tints red only while it is positive, so for 5
    // frames after hit().
    hitTimer--;
  }

  public void draw() {
    if (!active)
      return;

    imageMode(CENTER);
    if (hitTimer>0)
      tint(255, 0, 0);
    else
      tint(255, 255, 255);
    image(pic, x, y);
  }

  public void hit() {
    hitTimer = hitTime;
  }

  public boolean hitCheck(float _x, float _y, float radius) {
    // Box centred on (x+hitX, y+hitY), widened by radius on each side, with strict comparisons.
    // Example: charger at (600,300) spans x 540–660 and y 270–330. A radius-14 cannonball hits if
    // its centre lies inside 526–674 by 256–344.
    if (_x+radius > x + hitX-hitW/2 && _x-radius < x + hitX+hitW/2 && _y+radius > y + hitY-hitH/2 && _y-radius < y + hitY+hitH/2) {
      return true;
    }
    return false;
  }
}

/**
 * Wanders by Perlin noise around a centre that swings up and down on a sine. It is drawn through a
 * per-pixel mask, so only the part above a wavy waterline shows.
 */
class BossShooter {

  float x, y;
  boolean active;
  float noiseSpeedX;
  float noiseSpeedY;
  float xRange, yRange;
  float xCenter, yCenter;
  float ySpeed;
  float yPadding;
  float yShotOffset;
  float xShotOffset;
  boolean shootHigh;

  // hit box
  float hitX;
  float hitY;
  float hitW;
  float hitH;
  int hitTime;
  int hitTimer;

  PImage pic;

  float raisingDir;
  float raisingSpeed;
  float raisingY;
  float raisingPadding;
  float waveHeight;

  int[] maskValues;
  boolean[] maskTrans;
  int transThreshold;

  BossShooter() {
    noiseSpeedX = 0.00018f;
    noiseSpeedY = 0.0002f;
    xRange = 200;
    yRange = 300;
    xCenter = width-400;
    yCenter = height/2;
    ySpeed = 0.0002f;
    yPadding = 100;
    yShotOffset = -30;
    xShotOffset = -30;
    shootHigh = true;
    hitX = 25;
    hitY = 10;
    hitW = 40;
    hitH = 100;
    hitTime = 5;
    hitTimer = 0;

    raisingDir = 0;
    raisingSpeed = 2;
    raisingY = 0;
    raisingPadding = 10;
    waveHeight = 10;

    transThreshold = 100;

    x = xCenter;
    y = yCenter;
    pic = loadImage("data/pics/shooterBoss.png");


    maskValues = new int[pic.width*pic.height];
    pic.loadPixels();
    maskTrans = new boolean[pic.width*pic.height];
    // (pixels[i]>>24 & 255) is the ARGB alpha. Pixels with alpha of 100 or less are marked as
    // permanently hidden, and this snapshot is taken once, before any masking.
    for (int i=0;i<maskTrans.length;i++) {
      maskTrans[i] = true;
      if((pic.pixels[i]>>24 & 255 )> transThreshold)
        maskTrans[i] = false;
    }
  }

  public void update() {
    // Swings ±100 px around mid-height, with a period of 2π/0.0002 ms, about 31 s.
    yCenter = height/2 + sin(millis()*ySpeed)*yPadding;

    // noise() lies in 0..1, so this maps to ±xRange around xCenter: x stays within 200 px of it.
    x = xCenter + noise(millis()*noiseSpeedX, 1)*(xRange*2) - xRange;
    y = yCenter + noise(millis()*noiseSpeedY, 1)*(yRange*2) - yRange;

    if (raisingDir != 0) {
      raisingY += raisingSpeed*raisingDir;
      if (raisingY >= pic.height-raisingPadding || raisingY <= 0)
        raisingDir = 0;
    }    

    // Only a boss that shows above the water counts as active, and only then does the main loop
    // test hits against it.
    active = (raisingY>0);


    // For each column, waveLine is raisingY minus up to 10 px of noise. Opaque pixels at or above
    // it get mask 255 and the rest get 0.
    for (int i=0;i<pic.width;i++) {
      int waveLine = (int)(raisingY - noise(i*0.1f, millis()*0.001f)*waveHeight);
      for (int curY=0;curY<pic.height;curY++) {
        int curPixel = curY*pic.width + i;
        if (maskTrans[curPixel]) {
          maskValues[curPixel] = 0;
        }
        else {
          if (curY<=waveLine)
            maskValues[curPixel] = 255;
          else
            maskValues[curPixel] = 0;
        }
      }
    }

    hitTimer--;
  }

  public void draw() {

    imageMode(CENTER);
    pushMatrix();
    // With CENTER mode the image top lands at y + pic.height/2 − raisingY, so row raisingY always
    // sits at y + pic.height/2. Example: height 200 and raisingY 100 put the top at y and row 100
    // at y+100. The waterline therefore stays fixed while the body rises through it.
    translate(x, y + pic.height - raisingY);



    if (hitTimer>0)
      tint(255, 0, 0);
    else
      tint(255, 255, 255);

    // mask() overwrites pic's alpha each frame, which is why visibility comes from the stored
    // maskTrans and not from pic.
    pic.mask(maskValues);
    image(pic, 0, 0);

    popMatrix(); 
  }

  public void shoot() {
    // Makes consecutive boss shots alternate between the two spreads chosen in shootBossBullet.
    shootHigh = !shootHigh;
  }

  public void hit() {
    hitTimer = hitTime;
  }

  public boolean hitCheck(float _x, float _y, float radius) {
    if (_x+radius > x + hitX-hitW/2 && _x-radius < x + hitX+hitW/2 && _y+radius > y + hitY-hitH/2 && _y-radius < y + hitY+hitH/2) {
      return true;
    }
    return false;
  }

  public void raise(int dir) {
    raisingDir = dir;
    // dir 1 raises and -1 lowers at 2 px per frame. Clamping first keeps the movement starting
    // inside 0..pic.height−10.
    raisingY = constrain(raisingY, 0, pic.height-raisingPadding);
  }
}

/**
 * Uses the shooter's rising and masking scheme, and also swings its centre horizontally. Six
 * whirlpools orbit it and can hurt the ship.
 */
class BossWhirlPool {

  float x, y;
  boolean active;
  float noiseSpeedX;
  float noiseSpeedY;
  float xRange, yRange;
  float xCenter, yCenter;
  float ySpeed;
  float yPadding;
  float xSpeed;
  float xPadding, xShift;

  // hit box
  float hitX;
  float hitY;
  float hitW;
  float hitH;
  int hitTime;
  int hitTimer;

  PImage pic;

  float raisingDir;
  float raisingSpeed;
  float raisingY;
  float raisingPadding;
  float waveHeight;

  int[] maskValues;
  boolean[] maskTrans;
  int transThreshold;

  WhirlPool[] whirlpools;
  float whirlpoolDamage;

  BossWhirlPool() {
    noiseSpeedX = 0.0003f;
    noiseSpeedY = 0.0002f;
    xRange = 250;
    yRange = 300;
    xCenter = width-400;
    yCenter = height/2;
    ySpeed = 0.0002f;
    yPadding = 100;
    xSpeed = 0.0007f;
    xPadding = 100;
    xShift = -200;
    hitX = 15;
    hitY = 10;
    hitW = 60;
    hitH = 140;
    hitTime = 5;
    hitTimer = 0;

    raisingDir = 0;
    raisingSpeed = 2;
    raisingY = 0;
    raisingPadding = 10;
    waveHeight = 10;

    transThreshold = 100;

    whirlpools = new WhirlPool[6];
    whirlpoolDamage = 2;
    
    x = xCenter;
    y = yCenter;
    pic = loadImage("data/pics/whirlpoolMonster.png");


    maskValues = new int[pic.width*pic.height];
    pic.loadPixels();
    maskTrans = new boolean[pic.width*pic.height];
    for (int i=0;i<maskTrans.length;i++) {
      maskTrans[i] = true;
      if((pic.pixels[i]>>24 & 255 )> transThreshold)
        maskTrans[i] = false;
    }
    
    // Six pools start 60 degrees (TWO_PI/6) apart around the boss.
    float spacing = TWO_PI/whirlpools.length;
    for(int i=0; i<whirlpools.length; i++) {
       whirlpools[i] = new WhirlPool(i*spacing);
    }
    
  }

  public void update() {
    yCenter = height/2 + sin(millis()*ySpeed)*yPadding;
    // With width 1200 this swings between 300 and 500 px. The noise offset below uses a second
    // argument of 1000, unlike the shooter's 1, so the two bosses follow different noise paths.
    xCenter = width/2 +  sin(millis()*xSpeed)*xPadding + xShift;

    x = xCenter + noise(millis()*noiseSpeedX, 1000)*(xRange*2) - xRange;
    y = yCenter + noise(millis()*noiseSpeedY, 1000)*(yRange*2) - yRange;

    // Computed before this frame's raising step, so it reflects the previous frame's height.
    active = (raisingY>0);

    if (raisingDir != 0) {
      raisingY += raisingSpeed*raisingDir;
      for(int i =0; i<whirlpools.length; i++)
          whirlpools[i].imageScale = map(raisingY, 0, pic.height-raisingPadding, 0,1);
      if (raisingY >= pic.height-raisingPadding || raisingY <= 0)
        raisingDir = 0;
    }

    for (int i=0;i<pic.width;i++) {
      int waveLine = (int)(raisingY - noise(i*0.1f, millis()*0.001f)*waveHeight);
      for (int curY=0;curY<pic.height;curY++) {
        int curPixel = curY*pic.width + i;
        if (maskTrans[curPixel]) {
          maskValues[curPixel] = 0;
        }
        else {
          if (curY<=waveLine)
            maskValues[curPixel] = 255;
          else
            maskValues[curPixel] = 0;
        }
      }
    }

    hitTimer--;
    
    
    for(int i=0;i<whirlpools.length;i++) {
       // Pools orbit the boss's x,y, not the raised image position set in draw().
       whirlpools[i].update(x,y);
    }
  }

  public void draw() {

    imageMode(CENTER);
    pushMatrix();
    translate(x, y + pic.height - raisingY);
    

    if (hitTimer>0)
      tint(255, 0, 0);
    else
      tint(255, 255, 255);

    pic.mask(maskValues);
    image(pic, 0, 0);

    popMatrix();
    
    // Drawn after popMatrix, so pools use screen coordinates; the CENTER image mode set above
    // still applies.
    if(active) {
      tint(255,255,255);
      for(int i =0; i<whirlpools.length; i++)
        whirlpools[i].draw();
    }
    
  }

  public void hit() {
    hitTimer = hitTime;
  }

  public void setPools(float dist) {
    for(int i =0;i<whirlpools.length; i++)
      whirlpools[i].setDist(dist);
  }

  public boolean hitCheck(float _x, float _y, float radius) {
    if (_x+radius > x + hitX-hitW/2 && _x-radius < x + hitX+hitW/2 && _y+radius > y + hitY-hitH/2 && _y-radius < y + hitY+hitH/2) {
      return true;
    }
    return false;
  }
  
  public boolean whirlPoolHitCheck(float left, float right, float top, float bottom) {
     // Pools hurt only once the boss is fully raised, even though they are drawn at smaller scale
     // while it rises.
     if(raisingY<pic.height-raisingPadding)
       return false;
      for(int i =0; i<whirlpools.length; i++) {
         if(whirlpools[i].checkHit(left,right,top,bottom))
           return true;
     }
     return false;
  }

  public void raise(int dir) {
    raisingDir = dir;
    raisingY = constrain(raisingY, 0, pic.height-raisingPadding);
  }
}

/**
 * A cannonball that moves right 8 px and spins 0.2 rad each frame. It deals 1 damage with a
 * collision radius of 14.
 */
class Bullet {
  float x, y;
  float inFrontOffset;
  float inBackOffset;
  float speed;
  PImage pic;

  float hitSize;
  float damage;

  float curAngle;
  float rotSpeed;

  boolean killMe;
  boolean inFront;

  Bullet(float x, float shipY, boolean inFront) {
    this.x = x;
    inFrontOffset = 35;
    inBackOffset = 25;
    speed = 8;
    hitSize = 14;
    damage = 1;
    curAngle = 0;
    rotSpeed = 0.2f;
    this.inFront = inFront;
    if (this.inFront)
      y = shipY + inFrontOffset;
    else
      y = shipY + inBackOffset;
    killMe = false;
    pic = loadImage("data/pics/cannonball.png");
  }

  public void update() {
    x += speed;
    if (x > width + 100)
      killMe = true;
    curAngle+=rotSpeed;
  }

  public void draw() {
    imageMode(CENTER);
    pushMatrix();
    translate(x, y);
    rotate(curAngle);
    tint(255, 255, 255);
    image(pic, 0, 0);
    popMatrix();
  }
}

class Ship {

  float x, y;
  float moveSpeed;
  float padding;

  // bob up and down
  float bobAngle;
  float bobSpeed;
  float bobMax;

  int shotTime;
  int shotTimer;

  // collision box
  float hitX;
  float hitY;
  float hitW;
  float hitH;
  int hitTime;
  int hitTimer; // set to hitTime when hit and counts down; the ship flashes while it is positive

  PImage pic;

  /*
   * CONSTRUCTOR
   */
  Ship() {
    x = 100;
    y = height/2;
    moveSpeed = 5;
    padding = 50;
    bobAngle = 0;
    bobSpeed = 0.005f;
    bobMax = 0.1f;
    shotTime = 20;
    shotTimer = 0;
    hitX = 0;
    hitY = 30;
    hitW = 80;
    hitH = 30;
    hitTime = 30;
    hitTimer = 0;
    pic = loadImage("data/pics/ship.png");
  }

  public void update() {
    // Clamping runs after the main loop's moveShip calls, so the ship never leaves a 50 px margin
    // inside the window.
    shotTimer++;
    hitTimer--;

    if (x < padding)
      x = padding;
    if (x > width - padding)
      x = width - padding;
    if (y < padding)
      y = padding;
    if (y>height - padding)
      y = height - padding;

    // bobSpeed reverses once bobAngle passes ±0.1 rad, rocking the ship back and forth.
    bobAngle += bobSpeed;
    if (bobAngle>bobMax || bobAngle < -bobMax)
      bobSpeed *= -1;
  }

  public void draw() {

    imageMode(CENTER);

    // draw ship
    pushMatrix();
    translate(x, y);
    rotate(bobAngle);


    // While hurt, the ship is red on frames whose count mod 10 is 6–9, giving a flash.
    if (hitTimer > 0 && frameCount % 10 > 5)
      tint(255, 0, 0);
    else
      tint(255, 255, 255);
    image(pic, 0, 0);
    popMatrix();

    // draw collision box
    rectMode(CENTER);
    // Draws the collision box outline in green every frame.
    noFill();
    stroke(0, 255, 0);
    rect(x + hitX, y + hitY, hitW, hitH);
  }

  public void moveShip(int dx, int dy) {
    // 5 px per held arrow key per frame; two keys move it diagonally.
    x += moveSpeed*dx;
    y += moveSpeed*dy;
  }

  public void shoot() {
    shotTimer = 0;
  }

  public void hit() {
    println("SHIP: OUCH");
    hitTimer = hitTime;
  }

  /*
   *  hitCheck - checks if the given point, widened by radius, overlaps the collision area
   *  - returns true if it does
   */
  public boolean hitCheck(float _x, float _y, float radius) {
    if (_x+radius > x + hitX-hitW/2 && _x-radius < x + hitX+hitW/2 && _y+radius > y + hitY-hitH/2 && _y-radius < y + hitY+hitH/2) {
      return true;
    }
    else 
      return false;
  }
}

/**
 * Orbits a given centre at distFromCenter, with the angle falling by 0.01 rad per frame, while its
 * image spins.
 */
class WhirlPool {
  
      float x, y;
     float hitSize;
     float retreatSpeed;
     float minDist;
     float distFromCenter;
     float curAngle;
     float rotSpeed;
     float spinAngle;
     float spinSpeed;
     float imageScale;
     PImage pic;
     float crunch;
     
     WhirlPool(float curAngle) {
        retreatSpeed = 1;
        minDist = 150;
        distFromCenter = minDist;
        rotSpeed = -0.01f;
        spinAngle = 0;
        spinSpeed = 0.1f;
        imageScale = 1;
        pic = loadImage("data/pics/whirlpool.png");
        // Half-size of a square hit box, fixed at a quarter of the image width; imageScale does
        // not change it.
        hitSize = pic.width/4;
        crunch = 0.5f;
        this.curAngle = curAngle;
     }
     
     public void update(float centerX, float centerY) {
         curAngle+=rotSpeed;
         x = centerX + cos(curAngle)*distFromCenter;
         y = centerY + sin(curAngle)*distFromCenter;
         spinAngle += spinSpeed;
         
         if(distFromCenter > minDist)
           distFromCenter -= retreatSpeed;
     }
     
     public void draw() {
        pushMatrix();
        translate(x,y);
        // Squashing y by 0.5 before rotating flattens the spinning image into an ellipse.
        scale(1,crunch);
        rotate(spinAngle);
        scale(imageScale, imageScale);
        image(pic,0,0);
        popMatrix();
     }
     
     public void setDist(float distFromCenter) {
       this.distFromCenter = distFromCenter;
     }
     
     public boolean checkHit(float left, float right, float top, float bottom) {
      // Overlap test between the pool's square, from x−hitSize to x+hitSize and likewise in y, and
      // the given edges.
      if(x+hitSize>left && x-hitSize < right &&
         y+hitSize>top && y-hitSize < bottom)
           return true;
      return false;
     }
}

public static void main(String[] args) {
  // Starts the sketch by class name; --bgcolor sets the window colour outside the sketch area.
  PApplet.main(new String[] { "--bgcolor=#FFFFFF", "seaShooter" });
}

}
