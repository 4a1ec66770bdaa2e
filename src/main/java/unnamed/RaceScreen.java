package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.AppMIDlet;
import main.Game;
import main.PaintUtil;

/**
 * Runs one race from the intro strip through racing and the end of the track to the results
 * screen. Mode 3 is three laps against two bots; the other modes race against limitTime.
 */
public final class RaceScreen extends Screen 
{
	/**
	 * restart always puts state back to STATE_INTRO. state is static, so every RaceScreen instance
	 * shares it.
	 */
	public static final byte STATE_RACING = 1;
	public static final byte STATE_MENU = 5;
	public static final byte STATE_BORDER = 2;
	public static final byte STATE_WON = 3;
	public static final byte STATE_FINISHGAME = 4;
	public static final byte STATE_INTRO = 0;

	private Hud rPanel;

	private CarSprite logoSprite;
	private Background parallaxBg;
	private Sparkles infiniteParticleEffect;
	private Hud2 fireworks;
	private TipView tips;

	private Obstacle obsList[];

	private Track rPlayer;
	private Track rBot1;
	private Track rBot2;

	private Menu menu;
	private int frameCounter;
	public static byte gameMode;

	public static long startTime;
	/**
	 * This is the screen x where the player's body.x is drawn, because drawTrack translates by
	 * playerScreenX - body.x.
	 */
	private int playerScreenX = 50;
	public static long now;
	public static long menuStartTime;
	public static byte car;
	public static byte rivalCar;
	public static byte rivalCarB;
	private int playerLap;
	public static int score;
	private static long limitTime;
	private int stateTimer;
	private Image borderImage;
	private int borderX;
	/**
	 * A racer whose body.x passes this value has reached the end of the track. load recomputes it.
	 */
	private static int trackEnd = 176;
	private int coinCount;
	private int carCount;
	
	public static byte state = STATE_INTRO;

	public RaceScreen() {
	}

	/**
	 * This needs the HUD and racers that load creates. In mode 3 the HUD clock counts up as
	 * elapsed ms. Other modes count down from limitTime, and with startTime and now both 0 the
	 * clock shows the full limit.
	 */
	public final void restart()
	{
	   frameCounter = 0;
	   
	   rPanel.reset();
	   rPlayer.reset();
	   
	   startTime = 0L;
	   now = 0L;
	   score = 0;
	   
	   // Only the counter for the current mode is reset: coins start at 100 in mode 0 and cars at
	   // 30 in mode 1.
	   switch (gameMode)
	   {
			case 0:
				coinCount = 100;
				break;
			case 1:
				carCount = 30;
				break;
		}
		
		if (gameMode == 3)
		{
			rBot1.reset();
			rBot2.reset();

			playerLap = 1;
			rPanel.setValues(score, rPlayer.getSpeed(), rPlayer.lives, (int) (now - startTime), 3, playerLap, coinCount, carCount);
		}
		else
		{
	   		rPanel.setValues(score, rPlayer.getSpeed(), rPlayer.lives, (int) (limitTime - (now - startTime)), 0, 0, coinCount, carCount);
		}
		
	   stateTimer = 0;
	   
	   state = STATE_INTRO;
	}

	/**
	 * Frame sets load before any Track is built. restart runs last because it reads the HUD and
	 * racers made here.
	 */
	public final void loadResources()
	{
		MineObstacle.loadFrames();
		Obstacle2.loadFrames();
		Track.loadFrames();
	   
		rPanel = new Hud();
	   
		logoSprite = new CarSprite();
	   
		parallaxBg = new Background();
	   
		infiniteParticleEffect = new Sparkles();
	   
		tips = new TipView();

		rPlayer = new Track(car, false);
	   
	   switch (gameMode)
	   {
		case 3:
			obsList = LevelBuilder.generateChunk(11);

			rBot1 = new Track(rivalCar, true);
			rBot2 = new Track(rivalCarB, true);
			rBot2.isSecondBot = true;
			break;
		case 0:
			// Time limits are in ms: 300000 is 5 minutes, 180000 is 3 and 120000 is 2.
			limitTime = 300000L;

			obsList = LevelBuilder.generateChunk(20);
			break;
		case 1:
			limitTime = 180000L;

			obsList = LevelBuilder.generateChunk(20);
			break;
		case 2:
			limitTime = 120000L;

			obsList = LevelBuilder.generateChunk(20);
			break;
	   }
	   
	   // This reads LevelBuilder.nextX after generateChunk has run. The end of the track is 88 px
	   // past it, and the border image is drawn at nextX.
	   trackEnd = LevelBuilder.nextX + 88;
	   	   borderImage = Gfx.loadImage("/tree.png");
		borderX = LevelBuilder.nextX;
		restart();
	}

	public final void releaseResources()
	{
		MineObstacle.frames = null;
		Obstacle2.frames = null;
		Track.unloadFrames();
	   
		rPanel = null;
		logoSprite = null;
		parallaxBg = null;
		rPlayer = null;
		infiniteParticleEffect = null;
		obsList = null;
		rBot1 = null;
		rBot2 = null;
		menu = null;
		borderImage = null;
	}

	/**
	 * Only STATE_RACING moves racers and checks for the end. Each inner branch returns, so it
	 * never falls into default. In every other state only frameCounter advances, and paint uses it
	 * to time the intro.
	 */
	public final void tick() {
		checkTransition();
		switch (state) {
			case STATE_RACING:
				switch (gameMode) {
					case 3:
						// Race mode: update the player and both bots.
				
						this.moveRacer(this.rPlayer);
						this.moveRacer(this.rBot1);
						this.moveRacer(this.rBot2);

						now = System.currentTimeMillis();
						this.rPanel.setValues(score, this.rPlayer.getSpeed(), this.rPlayer.lives, 
							(int)(RaceScreen.now - startTime), 3, this.playerLap, coinCount, carCount);

						// If player health is at or below zero, we end the game.
						if (this.rPlayer.lives <= 0)
						{
							state = STATE_FINISHGAME;
							tips.setTip((byte) 5);
						}

						++frameCounter;

						return;
					default:
						this.moveRacer(this.rPlayer);

						now = System.currentTimeMillis();
						this.rPanel.setValues(score, this.rPlayer.getSpeed(), this.rPlayer.lives, 
							(int)(limitTime - (now - startTime)), 0, 0, coinCount, carCount);

						// If player health is at or below zero, we end the game.
						if (this.rPlayer.lives <= 0)
						{
							state = STATE_FINISHGAME;
							tips.setTip((byte) 3);
						}

						// If the timer is up then we end the game.
						if (limitTime - (now - startTime) <= 0L)
						{
							state = STATE_FINISHGAME;
							tips.setTip((byte) 3);
						}
						
						++frameCounter;

						return;
				}
			default:
			   ++frameCounter;
		}
	}

	/**
	 * The racer gets the first obstacle whose span holds its x, or obsList[0] when none does, so
	 * obsList must not be empty. Only the player scores from a hit, and never in mode 0.
	 */
	private void moveRacer(Track rRacer)
	{
	   Obstacle hitObstacle = this.obsList[0];
	   boolean isPlayer = rRacer.equals(this.rPlayer) && gameMode != 0;

	   for(int i = 0; i < this.obsList.length; ++i)
	   {
			// Skip obstacles that are not at the racer's position.
			if (!this.obsList[i].containsX(rRacer.body.x))
			{
				continue;
			}

			// Set the obstacle at this position and check if we have hit it.
			hitObstacle = this.obsList[i];
			if (hitObstacle.collidesWith(rRacer) && isPlayer)
			{
				// Player has hit an obstacle.
				RaceScreen.score += 10;

				// Count down the remaining cars.
				--carCount;
			}
			
			break;
	   }

	   rRacer.move(hitObstacle);
	}

	/**
	 * Checks if a state transition needs to occur.
	 */
	public final void checkTransition()
	{
	   // stateTimer is zeroed by restart and advanced only in FINISHGAME and WON. One race
	   // reaches only one of them, so the waits are 50 and 80 calls.
	   switch(state)
	   {
	   case STATE_FINISHGAME:
			++stateTimer;

			// If the FINISHGAME state has been going for longer than 50 ticks, we move to the ResultScreen.
			if (stateTimer > 50)
	      {
		 if(Game.resultScreen == null)
		 {
		    Game.resultScreen = new ResultScreen();
		 }

		 GameCanvasBase.switchScreen(Game.resultScreen);
	      }
	   // FINISHGAME falls through into this break.
	   case STATE_INTRO:
	      break;

	   case STATE_WON: // Won: a wait with the fireworks before the results.
			++stateTimer;

			if (stateTimer > 80)
	      {
			
		 if(gameMode == 3) {
		    // The result is 600 minus the race time in seconds.
			  ResultScreen.available = true;
		    // In mode 3 the HUD clock holds the elapsed race ms, so a 95000 ms race gives 600 - 95 =
		    // 505.
		    ResultScreen.result = 600 - (rPanel.clock / 1000);

			// We need to save any achieved time records. This is done on our
			// profile class.
			Game.profile.addRecord(ResultScreen.result);

			// Save the game; a failure is ignored.
			try
			{
				Game.profile.save();
			}
			catch (Exception e)
			{
			}
		 }

		 if(Game.resultScreen == null)
		 {
		    Game.resultScreen = new ResultScreen();
		 }

		 GameCanvasBase.switchScreen(Game.resultScreen);
		 return;
	      }
			break;
	   }
	}

	/**
	 * Paint also changes state: the intro ends here, and drawTrack and the border step switch
	 * states. update sees the new state on the next tick.
	 */
	public final void render(Graphics rGraphics)
	{
	   switch(state)
	   {
	   case STATE_INTRO: // The intro before the race starts.
		drawTrack(rGraphics);

		// 88,104 is the centre of the 176x208 screen.
		Gfx.drawImage(rGraphics, this.logoSprite.frameImage, 88 - this.logoSprite.stripImage.getWidth() / 2, 104 - this.logoSprite.stripImage.getHeight() / 2, 36);

		// Show one third of the strip for every 20 frames.
		if (this.frameCounter < 20)
		{
			rGraphics.setClip(88 - this.logoSprite.stripImage.getWidth() / 2 + 8, 0, this.logoSprite.stripImage.getWidth() / 3, 208);
		}
		else if (this.frameCounter < 40)
		{
			rGraphics.setClip(88 - this.logoSprite.stripImage.getWidth() / 2 + 8 + this.logoSprite.stripImage.getWidth() / 3, 0, this.logoSprite.stripImage.getWidth() / 3, 208);
		}
		else if (this.frameCounter <= 60)
		{
			rGraphics.setClip(88 - this.logoSprite.stripImage.getWidth() / 2 + 8 + (this.logoSprite.stripImage.getWidth() / 3 << 1), 0, this.logoSprite.stripImage.getWidth() / 3, 208);
		}

		Gfx.drawImage(rGraphics, this.logoSprite.stripImage, 88 - this.logoSprite.stripImage.getWidth() / 2 + 8, 104 - this.logoSprite.stripImage.getHeight() / 2 - 9, 36);
		// Restores the full-screen clip after the strip is drawn.
		rGraphics.setClip(0, 0, 176, 208);

		if (this.frameCounter >= 60)
		{
			state = STATE_RACING;
			// startTime stays 0 from restart until the intro ends, so race time does not include
			// the intro.
			if (startTime == 0L)
			{
				startTime = now = System.currentTimeMillis();
			}
		}

		rPanel.paint(rGraphics);

		break;
	   case STATE_BORDER: // The Border. The part at the start of the race.
		PaintUtil.fillScreen(rGraphics, 0xFFFFFF);

		this.parallaxBg.renderScene(rGraphics, 0);

		// Translating by playerScreenX - trackEnd draws the scene as if the player stood at the
		// end of the track.
		rGraphics.translate(this.playerScreenX - RaceScreen.trackEnd, 0);

		this.rPlayer.paint(rGraphics);

	      // Race mode also draws both bots.
	      if (gameMode == 3)
		 {
			this.rBot1.paint(rGraphics);
			this.rBot2.paint(rGraphics);
		 }
	  	  ++frameCounter;
	     
		Gfx.drawImage(rGraphics, this.borderImage, this.borderX, 181, 36);
		Gfx.drawImage(rGraphics, this.borderImage, this.borderX, 181, 36);
		
		rGraphics.translate(-this.playerScreenX + RaceScreen.trackEnd, 0);

		// BORDER lasts a single paint: it builds fireworks and then moves to WON or FINISHGAME.
		// WON paint needs the fireworks made here.
		this.fireworks = new Hud2();

		this.fireworks.launch(88, 312, 1);
		this.fireworks.launch(58, 312, 1);
		this.fireworks.launch(116, 312, 1);

	    state = STATE_WON;

		// The player is stopped at the end of the track for the wait.
		rPlayer.body.speed = 0;
	      rPlayer.body.verticalSpeed = 0;

	      switch (gameMode)
	      {
			case 0:
				// Modes 0 and 1 pass only with their target score, 1000 and 300.
				if (score < 1000)
				{
					state = STATE_FINISHGAME;
					tips.setTip((byte) 3);
				}
				else
				{
					this.rPanel.setValues(score, 0, this.rPlayer.lives, 
						(int)(limitTime - (now - startTime)), 0, 0, coinCount, carCount);

					state = STATE_WON;
					tips.setTip((byte) 0);
					
					// Unlock the next set of levels, keeping any already unlocked.
					ModeSelectScreen.unlockedLevel = Math.max(ModeSelectScreen.unlockedLevel, 2);
					// Records the unlock in the profile. A failed save is ignored so play
					// continues.
					Game.profile.put("mode", String.valueOf(ModeSelectScreen.unlockedLevel));
					
					try
					{
						Game.profile.save();
					}
					catch (Exception e)
					{
					}
				}
				break;
			case 1:
				if (score < 300)
				{
					state = STATE_FINISHGAME;
					tips.setTip((byte) 3);
				}
				else
				{
					this.rPanel.setValues(score, 0, this.rPlayer.lives, (int) (limitTime - (now - startTime)), 0, 0, coinCount, carCount);

					state = STATE_WON;
					tips.setTip((byte) 1);
					
					// Unlock the next set of levels.
					ModeSelectScreen.unlockedLevel = 3;
					Game.profile.put("mode", "3");
					
					try
					{
						Game.profile.save();
					}
					catch (Exception e)
					{
					}
				}
				break;
			case 2:
				state = STATE_WON;
				tips.setTip((byte) 2);
				break;
			case 3:
				state = STATE_WON;
				tips.setTip((byte) 4);
	      }

		rPanel.paint(rGraphics);

		break;
	      
	   case STATE_WON: // Won: a wait with the fireworks before the results.
		PaintUtil.fillScreen(rGraphics, 0xFFFFFF);
		this.parallaxBg.renderScene(rGraphics, 0);

		rGraphics.translate(this.playerScreenX - RaceScreen.trackEnd, 0);

		this.rPlayer.paint(rGraphics);
		Gfx.drawImage(rGraphics, this.borderImage, this.borderX, 181, 36);
		rGraphics.translate(-this.playerScreenX + RaceScreen.trackEnd, 0);
		
		this.fireworks.renderer.step(1);
		this.fireworks.renderer.paint(rGraphics);
		
		rPanel.paint(rGraphics);

		tips.paint(rGraphics);
		break;
	case STATE_RACING: // The Racing. The player is actually in the race.
		// Draw the track.
		drawTrack(rGraphics);

		rPanel.paint(rGraphics);

		break;
	case STATE_MENU: // The Menu. The menu state.
		// Rows are 19 px apart, starting at y 60. The selected row is filled 0xFF0000 and drawn
		// with font, the others 0x333333 with dimFont. Both fills use font's height.
		Gfx.drawImage(rGraphics, this.menu.background, 0, 0, 20);
		for (int i = 0; i < this.menu.items.length; i++) {
			if (i == this.menu.selection) {
				rGraphics.setColor(0xFF0000);
				rGraphics.fillRect(21, 60 + i * 19, 134, Game.font.getHeight());
				Game.font.drawString(rGraphics, this.menu.items[i], 88, 60 + i * 19, 17);
			} else {
				rGraphics.setColor(0x333333);
				rGraphics.fillRect(21, 60 + i * 19, 134, Game.font.getHeight());
				Game.dimFont.drawString(rGraphics, this.menu.items[i], 88, 60 + i * 19, 17);
			}
		}
		break;
	case STATE_FINISHGAME: // Finishing the game. A short waiting time.
		PaintUtil.fillScreen(rGraphics, 0xFFFFFF);
		this.parallaxBg.renderScene(rGraphics, 0);

		rGraphics.translate(this.playerScreenX - RaceScreen.trackEnd, 0);

		this.rPlayer.paint(rGraphics);

	      // Race mode also draws both bots.
	      if(gameMode == 3) {
		this.rBot1.paint(rGraphics);
		this.rBot2.paint(rGraphics);
	      }
	     
			++frameCounter;

		Gfx.drawImage(rGraphics, this.borderImage, this.borderX, 181, 36);

			rGraphics.translate(-this.playerScreenX + RaceScreen.trackEnd, 0);

			rPanel.paint(rGraphics);

		tips.paint(rGraphics);

		break;
	   }
	}
	
	/**
	 * Draws the full scene of the track.
	 */
	private void drawTrack(Graphics rGraphics)
	{
		// Besides drawing, this updates obstacles, collects bonuses and decides wrap, lap and
		// finish. It must therefore run every racing frame.
		PaintUtil.fillScreen(rGraphics, 0xFFFFFF);
		// Parallax shifts by speed / 100, truncated, so speed 250 gives -2.
		this.parallaxBg.renderScene(rGraphics, -rPlayer.body.speed / 100);

		rGraphics.translate(this.playerScreenX - rPlayer.body.x, 0);

		for(int i = 0; i < this.obsList.length; ++i) {
			if(this.obsList[i].overlaps(this.playerScreenX, rPlayer.body.x)) {
				this.obsList[i].draw(rGraphics);
			}

			// Obstacles update every frame, whether they are drawn or not.
			this.obsList[i].update();
		}

		if(gameMode == 3)
		{
			this.rBot1.paint(rGraphics);
			this.rBot2.paint(rGraphics);
		}

		this.rPlayer.paint(rGraphics);
		if(this.infiniteParticleEffect != null) {
			this.infiniteParticleEffect.update();
			this.infiniteParticleEffect.color = 0xFFFF00;
			this.infiniteParticleEffect.paint(rGraphics);
		}

                Bonus bonus;
		for(int i = 0; i < LevelBuilder.markers.size(); ++i) {
			bonus = (Bonus)LevelBuilder.markers.elementAt(i);
			if(bonus.isAtPosition(this.playerScreenX, rPlayer.body.x)) {
				// The bonus frame advances every 5 frames and cycles 0 to 3. frameCounter 23 gives
				// 23 / 5 % 4 = 0.
				bonus.paint(rGraphics, this.frameCounter / 5 % 4);
				if(bonus.collidesWith(this.rPlayer)) {
					bonus.active = false;
					this.infiniteParticleEffect.spawn(bonus.x + 10, bonus.y - 20, 4);

					// Update the live/treasure bonus.
					if (gameMode != 1)
					{
						score += 10;
						coinCount -= 1;
					}
				}
			}
		}

		Gfx.drawImage(rGraphics, this.borderImage, this.borderX, 181, 36);

		// Undoes the track translation. Progress bars are drawn in screen coordinates.
		rGraphics.translate(-this.playerScreenX + rPlayer.body.x, 0);

		if(gameMode == 3)
		{
			this.rPlayer.paintProgress(rGraphics, RaceScreen.trackEnd);
			this.rBot1.paintProgress(rGraphics, RaceScreen.trackEnd);
			this.rBot2.paintProgress(rGraphics, RaceScreen.trackEnd);
		}

		// This wrap runs before the score checks below. Those checks then place the player at
		// trackEnd for the border view.
		if(gameMode != 3 && gameMode != 2 && rPlayer.body.x > RaceScreen.trackEnd) {
			rPlayer.body.x = 0;
		}

		// Mode 2 finishes as soon as the end of the track is reached.
		if(gameMode == 2 && rPlayer.body.x > RaceScreen.trackEnd) {
			this.state = STATE_BORDER;
		}

		switch(gameMode) {
		case 0:
			if(score >= 1000) {
				state = STATE_BORDER;
				rPlayer.body.x = RaceScreen.trackEnd;
			}
			break;
		case 1:
			if(score >= 300) {
				state = STATE_BORDER;
                                rPlayer.body.x = RaceScreen.trackEnd;
			}
		}

		// If we are on multiplayer, and we have ran past the bounds of the track
		// on the right-side of the screen, we need to increase the lap counter.
		if(gameMode == 3 && rPlayer.body.x > RaceScreen.trackEnd) {
			// We have ran past the bounds and gone onto the next lap.
			this.playerLap += 1;

			// Reset the player's position on the track.
                        rPlayer.body.x = 0;

			// Check if the player has finished all laps. If so, we change
			// the state from STATE_RACING to STATE_BORDER.
                        if (this.playerLap > 3)
			{
				this.state = STATE_BORDER;
				rPlayer.body.x = RaceScreen.trackEnd;
			}
		}

		if(gameMode == 3)
		{
			// Reset the bots' position on the track.
			// The bots simply wrap around; their laps are not counted.
			if (rBot1.body.x > RaceScreen.trackEnd)
			{
				rBot1.body.x = 0;
			}
			if (rBot2.body.x > RaceScreen.trackEnd)
			{
				rBot2.body.x = 0;
			}
		}
}

	/**
	 * Either soft key pauses. menuStartTime lets resume shift startTime, so paused time does not
	 * count.
	 */
	public final void onKeyPressed(int keyCode) {
		switch(this.state) {
		case STATE_RACING: // The Racing. The player is actually in the race.
			if(!Input.isLeftSoftKey(keyCode)) {
				if (!Input.isRightSoftKey(keyCode)) {

					// Input is ignored while the racer is not in its normal state.
					if (rPlayer.crashTimer != 0)
					{
						break;
					}

					if (Input.isLeft(keyCode)) {
						rPlayer.leftHeld = true;
					}

					if (Input.isRight(keyCode)) {
						rPlayer.rightHeld = true;
					}

					if (Input.isUp(keyCode)) {
						rPlayer.upHeld = true;
					}

					if (Input.isDown(keyCode))
					{
						rPlayer.downHeld = true;
					}
				} else {
					// Check if the menu is null. If so, create an instance of
					// it.
					if(this.menu == null)
					{
						this.menu = new Menu(this);
					}

					// Open the pause menu.
					state = STATE_MENU;
										
					menuStartTime = System.currentTimeMillis();
					
					break;
				}
			} else {
				// Check if the menu is null. If so, create an instance of
				// it.
				if(this.menu == null)
				{
					this.menu = new Menu(this);
				}

				// Open the pause menu.
				state = STATE_MENU;
				
				menuStartTime = System.currentTimeMillis();
			}
			break;
		case STATE_MENU: // The Menu. The menu state.
			if(Input.isDown(keyCode)) {
				++this.menu.selection;
				this.menu.selection %= this.menu.items.length;
			} else {
				if(Input.isUp(keyCode)) {
					--this.menu.selection;
					// Adding the item count before % keeps the index non-negative: with 4 items, 0
					// becomes -1 + 4 = 3.
					this.menu.selection += this.menu.items.length;
					this.menu.selection %= this.menu.items.length;
				} else if(Input.isFire(keyCode)) {
					switch(this.menu.selection) {
					case 0:
						state = STATE_RACING;
						
						// A 4000 ms pause moves startTime 4000 ms later, so the clock resumes
						// where it stopped.
						startTime += System.currentTimeMillis() - menuStartTime;
	
						break;
					case 1:
						// Restart the race.
						this.menu.owner.restart();
		
						// Reset screen state back to INTRO.
						state = STATE_INTRO;
						
						break;
					case 2:
						if(Game.menuScreen == null) {
							Game.menuScreen = new MenuScreen2();
						}
	
						GameCanvasBase.switchScreen(Game.menuScreen);
						break;
					case 3:
						AppMIDlet.quit();
					}
				}
			}
		}

	}

	/**
	 * Releases are handled only while racing.
	 */
	public final void onKeyReleased(int keyCode) {
		switch(state) {
		case STATE_RACING: // The Racing. The player is actually in the race.

			// Input is ignored while the racer is not in its normal state.
			if (rPlayer.crashTimer != 0)
			{
				break;
			}

			if (Input.isLeft(keyCode)) {
				rPlayer.leftHeld = false;
			}

			if (Input.isRight(keyCode)) {
				rPlayer.rightHeld = false;
			}

			if (Input.isUp(keyCode)) {
				rPlayer.upHeld = false;
			}

			if (Input.isDown(keyCode))
			{
				rPlayer.downHeld = false;
			}
			break;
		}

	}
}
