/*
 * Simulates a rider crossing one obstacle per update call, with speed and verticalSpeed in
 * hundredths of a pixel per tick. state records contact: 0 on flat ground at y 181 minus
 * clearance, 1 on the front ramp, 2 on the back ramp, 3 in the air. Each update moves the position
 * and snaps it to the surface of the current state. It then picks the new state from ramp contact,
 * a launch, falling or a bounce, cutting speed on landings by the frame value, and finally applies
 * left and right input. prevState carries the state into the next call.
 */
package unnamed;

public final class Surfer {
    
    private byte prevState;
    public byte state;
    public int x;
    public int y;
    public int speed;
    public int verticalSpeed;
    /**
     * Gap kept between y and the surface, so the ground line for y is 181 - clearance.
     */
    public int clearance;
    public int prevVerticalSpeed;
    
    private int groundAccel;
    private int uphillAccel;
    private int downhillAccel;
    /**
     * Caps are in whole pixels per tick; update multiplies by 100, so a cap of 10 limits speed to
     * 1000.
     */
    public int maxRightSpeed;
    private int maxLeftSpeed;
    /**
     * Minimum abs(speed), in hundredths, needed to launch from a ramp top.
     */
    private int jumpSpeedThreshold;
    /**
     * Percent of abs(speed) turned into upward speed on launch.
     */
    private int jumpFactor;
     
    /**
     * Car 0 to 2 picks the tuning. Any other value leaves every tuning field at zero.
     */
    public Surfer(byte car) {
        prevState = 0;
        state = 0;
        // Car 1 has the highest caps but the smallest ground acceleration; car 2 has the strongest
        // downhill push.
        switch (car) {
            case 0:
                groundAccel = 25;
                uphillAccel = 15;
                downhillAccel = 150;
                maxRightSpeed = 10;
                maxLeftSpeed = 8;
                jumpSpeedThreshold = 300;
                jumpFactor = 80;
                break;
                
            case 1:
                groundAccel = 15;
                uphillAccel = 10;
                downhillAccel = 100;
                maxRightSpeed = 12;
                maxLeftSpeed = 10;
                jumpSpeedThreshold = 300;
                jumpFactor = 100;
                break;
                
            case 2:
                groundAccel = 20;
                uphillAccel = 15;
                downhillAccel = 200;
                maxRightSpeed = 12;
                maxLeftSpeed = 10;
                jumpSpeedThreshold = 300;
                jumpFactor = 80;
                break;
        }
    }

    public final void update(Obstacle obstacle, int frame, boolean brake, boolean accelLeft, boolean accelRight) {
        Slope frontRamp = obstacle.frontRamp;
        Track2 backRamp = obstacle.backRamp;
        byte type = obstacle.type;
        // Integer division truncates toward zero, so a speed between -99 and 99 leaves x
        // unchanged.
        x += speed / 100;
        y += verticalSpeed / 100;
        
        // A rider already on a ramp is held to its surface at the new x before contact is tested
        // again.
        switch (state) {
            case 1:
                y = 181 + frontRamp.heightAt(x) - clearance;
                break;
                
            case 2:
                y = 181 + backRamp.offsetAt(x) - clearance;
                break;
        }
        
        // Larger y is lower on screen, so this keeps the rider from sinking below the ground line.
        if (y > 181 - clearance) {
            y = 181 - clearance;
        }
        
        if (x > frontRamp.startX && x < frontRamp.endX && y >= 181 + frontRamp.heightAt(x) - clearance) {
            state = 1;
            verticalSpeed = 100;
            
            // Landing from the air (prevState 3) at over 1 pixel per tick on a type 0 to 2
            // obstacle costs speed by the landing frame. For example, frame 0 keeps 60%, so 1000
            // becomes 600. The default case reverses the speed and halves it.
            if (speed > 100 && (type == 0 || type == 1 || type == 2) && prevState == 3) {
                // Frames outside 0 to 5 take the default, which turns a landing at 800 into -400.
                switch (frame) {
                    case 0:
                        speed = ((speed * 6) / 10);
                        break;
                        
                    case 1:
                        speed = ((speed * 7) / 10);
                        break;
                        
                    case 2:
                    case 4:
                        speed = ((speed * 9) / 10);
                        break;
                        
                    case 3:
                        break;
                        
                    case 5:
                        speed = ((speed << 3) / 10);
                        break;
                        
                    default:
                        speed = ((-speed * 5) / 10);
                        break;
                }
                
                // Landing near the peak costs another third: for type 1 at x 100 the front ramp
                // ends at 190, so a landing at x 180 turns 600 into 400.
                switch (type) {
                    case 0:
                        if (x > frontRamp.endX - 10) {
                            speed = ((speed << 1) / 3);
                        }
                        break;
                        
                    case 1:
                        if (x > frontRamp.endX - 15) {
                            speed = ((speed << 1) / 3);
                        }
                        break;
                        
                    case 2:
                        if (x > frontRamp.endX - 20) {
                            speed = ((speed << 1) / 3);
                        }
                        break;
                }
            }
        } else if (x > backRamp.startX && x < backRamp.endX && y >= 181 + backRamp.offsetAt(x) - clearance) {
            state = 2;
            verticalSpeed = 100;
            
            // Mirror of the front-ramp landing for leftward travel, with its own set of
            // frame codes (19 to 23).
            if (speed < -100 && (type == 0 || type == 1 || type == 2) && prevState == 3) {
                // Frame 0 is shared with the rightward table; frames in neither set reverse and
                // halve speed, so -800 becomes 400.
                switch (frame) {
                    case 0:
                        speed = ((speed * 6) / 10);
                        break;
                        
                    case 23:
                        speed = ((speed * 7) / 10);
                        break;
                        
                    case 22:
                    case 20:
                        speed = ((speed * 9) / 10);
                        break;
                        
                    case 21:
                        break;
                        
                    case 19:
                        speed = ((speed << 3) / 10);
                        break;
                        
                    default:
                        speed = ((-speed * 5) / 10);
                        break;
                }
                
                // The same two-thirds cut applies within 10, 15 or 20 pixels of the back ramp's
                // start, by type.
                switch (type) {
                    case 0:
                        if (x < backRamp.startX + 10) {
                            speed = ((speed << 1) / 3);
                        }
                        break;
                        
                    case 1:
                        if (x < backRamp.startX + 15) {
                            speed = ((speed << 1) / 3);
                        }
                        break;
                        
                    case 2:
                        if (x < backRamp.startX + 20) {
                            speed = ((speed << 1) / 3);
                        }
                        break;
                }
            }
        } else {
            // Leaving the top of a steep front ramp fast enough launches a jump with upward speed
            // abs(speed) * jumpFactor / 100. For example, 800 at factor 80 gives -640. The top of
            // the back ramp is left travelling left, so there speed must be below -threshold.
            if (prevState == 1 && y - clearance <= Math.min(frontRamp.startY, frontRamp.endY) && Math.abs(speed) > jumpSpeedThreshold && Math.abs(frontRamp.gradient) > 30) {
                state = 3;
                verticalSpeed = -Math.abs(speed) * jumpFactor / 100;
            } else if (prevState == 2 && y - clearance <= Math.min(backRamp.startY, backRamp.groundY) && -speed > jumpSpeedThreshold && Math.abs(backRamp.slope) > 30) {
                state = 3;
                verticalSpeed = -Math.abs(speed) * jumpFactor / 100;
            } else if (y < 181 - clearance) {
                state = 3;
                verticalSpeed += 100;
            } else if (prevState == 3 && Math.abs(verticalSpeed) > 300) {
                switch (frame) {
                    case 0:
                    case 1:
                    case 23:
                        verticalSpeed = -verticalSpeed / 3;
                        break;
                        
                    case 3:
                    case 5:
                    case 2:
                    case 4:
                        verticalSpeed = -verticalSpeed / 4;
                        break;
                        
                    default:
                        verticalSpeed = -verticalSpeed / 5;
                        break;
                }
                
                state = 3;
            } else {
                // A constant 100 nudges y down one pixel each tick, and the ground clamp pulls it
                // back, keeping contact.
                verticalSpeed = 100;
                state = 0;
            }
        }
        
        // Input adjusts speed for the new state; state 3 has no case, so speed holds steady in the
        // air.
        switch (state) {
            case 0:
                if (accelLeft) {
                    speed -= groundAccel;
                    if (speed < -maxLeftSpeed * 100) {
                        speed = -maxLeftSpeed * 100;
                    }
                }
                
                if (accelRight) {
                    speed += groundAccel;                    
                    if (speed > maxRightSpeed * 100) {
                        speed = maxRightSpeed * 100;
                    }
                }
                
                // With no input, speed decays by 10 per tick and stops within 10 of zero: 25
                // becomes 15, then 5, then stays 5.
                if (!accelLeft && !accelRight) {
                    if (speed > 10) {
                        speed -= 10;
                    } else if (speed < -10) {
                        speed += 10;
                    }
                }
                break;
                
            // On the back ramp, right gains downhillAccel and left costs uphillAccel; coasting
            // without braking on a slope steeper than 50 adds 5 plus abs(slope) / 20, for example
            // 10 per tick at 100, and no cap applies there.
            case 2:
                if (accelLeft) {
                    speed -= uphillAccel;
                    if (speed < -maxLeftSpeed * 100) {
                        speed = -maxLeftSpeed * 100;
                    }
                }
                if (accelRight) {
                    speed += downhillAccel;
                    if (speed > maxRightSpeed * 100) {
                        speed = maxRightSpeed * 100;
                    }
                }
                if (!accelLeft && !accelRight && !brake && Math.abs(backRamp.slope) > 50) {
                    speed = speed + 5 + Math.abs(backRamp.slope / 20);
                }
                break;
                
            // The front ramp mirrors this, with right uphill and left downhill; coasting at
            // gradient -80 loses 5 + 4 = 9 per tick.
            case 1:
                if (accelLeft) {
                    speed -= downhillAccel;
                    if (speed < -maxLeftSpeed * 100) {
                        speed = -maxLeftSpeed * 100;
                    }
                }
                if (accelRight) {
                    speed += uphillAccel;
                    if (speed > maxRightSpeed * 100) {
                        speed = maxRightSpeed * 100;
                    }
                }
                if (!accelLeft && !accelRight && !brake && Math.abs(frontRamp.gradient) > 50) {
                    speed = speed - 5 - Math.abs(frontRamp.gradient / 20);
                }
                break;
        }
        
        prevVerticalSpeed = verticalSpeed;
        // The launch tests and landing penalties in the next call compare against this state.
        prevState = state;
    }
}
