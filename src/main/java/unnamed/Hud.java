/*
 * Hud draws the race panel over the track: the clock under a time label, three life slots, a speed
 * bar, a counter that depends on the game mode, and the score. Each frame the caller pushes the
 * current figures through setValues and then calls paint, which reads only those copies and
 * RaceScreen.gameMode. paint also changes state: it moves the shown speed one unit toward the
 * target on each call, so the bar eases rather than jumps. The constructor loads every image
 * before reset runs.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// The HUD (heads-up-display) e.g. on the top of the screen telling the user what his/her time is.
public final class Hud {
	private BitmapFont2 digitFont = new BitmapFont2("/panel/");

	private int score;
        
    /**
     * speedShown moves one unit toward speedTarget on each paint, so with target 40 and shown 37
     * the bar reaches 40 after three paints.
     */
    private int speedTarget, speedShown;
	private int lives;
	private int lap;
	private int totalLaps;
	public int clock;

	private Image timeLabel;
	private Image speedBarBack;
	private Image speedBarFill;
	private Image speedLabel;
	private Image lapLabel;
	private Image scoreLabel;
	private Image lifeLost;
	private Image lifeIcon;
	private Image tenIcon;
	private Image carsLabel;
	private Image coinsLabel;
	
	private int coinCount;
	private int carCount;

	public Hud() {
		this.digitFont.setColor(-1);
	   
		this.timeLabel = Gfx.loadImage("/panel/ttime.png");
	    this.speedLabel = Gfx.loadImage("/panel/tspeed.png");
	    this.speedBarBack = Gfx.loadImage("/panel/sp0.png");
	    this.speedBarFill = Gfx.loadImage("/panel/sp1.png");
	    this.scoreLabel = Gfx.loadImage("/panel/tscore.png");
	    this.lifeIcon = Gfx.loadImage("/panel/life.png");
	    this.lifeLost = Gfx.loadImage("/panel/x.png");
	    this.tenIcon = Gfx.loadImage("/panel/10.png");
	    this.lapLabel = Gfx.loadImage("/panel/tlap.png");
	    this.carsLabel = Gfx.loadImage("/panel/tcars.png");
	    this.coinsLabel = Gfx.loadImage("/panel/tcoins.png");
	   
	  
	   
	    this.reset();
	}
	
	/**
	 * Lives restart at 3, which matches the three fixed life slots that paint draws.
	 */
	public final void reset() {
		this.score = 0;
       	this.speedTarget = this.speedShown = 0;
        this.lives = 3;
        this.lap = 0;
        this.totalLaps = 0;
        this.clock = 0;
        
        this.coinCount = 0;
        this.carCount = 0;
	}
	
	/**
	 * clock is the race clock in ms: elapsed in mode 3, remaining otherwise. In mode 3, totalLaps
	 * is 3 and is drawn after the lap.
	 */
	public final void setValues(int score, int speed, int lives, int clock, int totalLaps, int lap, int coinCount, int carCount) {
		this.score = score;
		this.speedTarget = speed;
		this.lives = lives;
		this.clock = clock;
		this.totalLaps = totalLaps;
		this.lap = lap;
		this.coinCount = coinCount;
		this.carCount = carCount;
	}

	public final void paint(Graphics rGraphics) {
	   
		Gfx.drawImage(rGraphics, this.timeLabel, 4, 0, 20);
		TimeDisplay.drawTime(rGraphics, this.clock, this.digitFont, 0, this.timeLabel.getHeight());

		// Anchor 36 is BOTTOM|LEFT, so the icons sit on the bottom edge at y 208, one icon width
		// apart.
		for(byte i = 0; i < 3; ++i) {
			Gfx.drawImage(rGraphics, this.lifeIcon, i * this.lifeIcon.getWidth(), 208, 36);
		}

		// The lost-life marks cover the first 3 - lives slots, so with 1 life the two left slots
		// are crossed.
		for(byte i = 0; i < 3 - this.lives; ++i) {
			Gfx.drawImage(rGraphics, this.lifeLost, i * this.lifeIcon.getWidth(), 208, 36);
		}


		Gfx.drawImage(rGraphics, this.speedLabel, 88, 0, 17);
		Gfx.drawImage(rGraphics, this.speedBarBack, 88, this.speedLabel.getHeight(), 17);
		if(this.speedShown > this.speedTarget) {
		  --this.speedShown;
		} else if(this.speedShown < this.speedTarget) {
		  ++this.speedShown;
	  }

		// The clip shows the fill in proportion to speedShown / 100. A 60 px bar at speed 50 shows
		// 30 px, and its left edge matches the bar centred at 88 by anchor 17 (TOP|HCENTER).
		rGraphics.setClip(88 - this.speedBarBack.getWidth() / 2, this.speedLabel.getHeight(), this.speedBarBack.getWidth() * this.speedShown / 100, this.speedBarBack.getHeight());
		Gfx.drawImage(rGraphics, this.speedBarFill, 88, 1 + this.speedLabel.getHeight(), 17);
		// This restores the full 176x208 clip so that later drawing is not cut to the bar.
		rGraphics.setClip(0, 0, 176, 208);

	   switch(RaceScreen.gameMode) {
	   case 3:
		  // Draw the lap counter.
		  int x = 176 - (this.digitFont.numberWidth(this.lap) + (Gfx.imageWidth(this.lapLabel) + 8) + Gfx.imageWidth(this.tenIcon) + this.digitFont.numberWidth(this.totalLaps)) - 8;
		  // x is found by subtracting the whole group's width and an 8 px margin from 176. With
		  // widths of 30, 8, 8 and 8 plus the 8 px gap, x = 176 - 62 - 8 = 106.
		  int y = 208 - Gfx.imageHeight(this.lapLabel) - 4;
		  Gfx.drawImage(rGraphics, this.lapLabel, x, y, 20);
		  x += Gfx.imageWidth(this.lapLabel) + 8;
		  this.digitFont.drawNumber(rGraphics, this.lap, x, y, 20);
		  x += this.digitFont.numberWidth(this.lap);
		  Gfx.drawImage(rGraphics, this.tenIcon, x, y, 20);
		  x += Gfx.imageWidth(this.tenIcon);
		  this.digitFont.drawNumber(rGraphics, this.totalLaps, x, y, 20);
		  break;
		case 0:
			// Draw the coins counter.
			int labelX = 176 - (this.digitFont.numberWidth(888) + Gfx.imageWidth(this.coinsLabel));
			// Room is reserved for the width of 888, so the label stays put as the count changes.
			// The label's bottom is at 204 and the digits start 12 px higher.
			y = 204;
			Gfx.drawImage(rGraphics, this.coinsLabel, labelX, y, 36);
			labelX += Gfx.imageWidth(this.coinsLabel);
			this.digitFont.drawNumber(rGraphics, this.coinCount, labelX + 4, y - 12, 20);
			break;
		case 1:
			// Draw the cars counter.
			labelX = 176 - (this.digitFont.numberWidth(888) + Gfx.imageWidth(this.carsLabel));
			y = 204;
			Gfx.drawImage(rGraphics, this.carsLabel, labelX, y, 36);
			labelX += Gfx.imageWidth(this.carsLabel);
			this.digitFont.drawNumber(rGraphics, this.carCount, labelX, y - 12, 20);
			break;
	   }

		// Anchor 24 is TOP|RIGHT, so the label ends at the right edge, and the score is centred
		// under it.
		Gfx.drawImage(rGraphics, this.scoreLabel, 176, 0, 24);
		this.digitFont.drawNumber(rGraphics, this.score, 176 - this.scoreLabel.getWidth() / 2, this.scoreLabel.getHeight(), 17);
	}

}
