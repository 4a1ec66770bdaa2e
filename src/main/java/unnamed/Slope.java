/*
 * A straight segment whose gradient is stored in hundredths of y per x and clamped to a magnitude
 * of 10 to 500; heightAt returns the y offset from startY at a given x.
 */
package unnamed;

public final class Slope {
   public int startX;
   public int startY;
   public int endX;
   public int endY;
   public int gradient;

   public final int heightAt(int x) {
      return this.gradient * (x - this.startX) / 100;
   }

   public Slope(int sx1, int sy1, int sx2, int sy2) {
      this.startX = sx1;
      this.startY = sy1;
      this.endX = sx2;
      this.endY = sy2;
      // For (0, 181) to (75, 146) this gives 100 * -35 / 75 = -46, so heightAt(75) is -34; a flat
      // segment becomes +10.
      this.gradient = 100 * (this.endY - this.startY)
            / (this.endX - this.startX);
      if (Math.abs(this.gradient) < 10) {
         this.gradient = this.gradient < 0 ? -10 : 10;
      }

      if (Math.abs(this.gradient) > 500) {
         this.gradient = this.gradient < 0 ? -500 : 500;
      }

   }
}
