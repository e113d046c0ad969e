/**
 * Holds a square ARGB pixel grid whose side is kernelSize, with an optional 3x3 box blur at
 * construction and a wrapping scroll in shiftPixels. Both operations write into the static scratch
 * array shared by every instance, then swap it with pixels, so the previous pixel array becomes
 * scratch. An array passed to the constructor with blur set is therefore overwritten by the next
 * operation on any instance.
 */
public class TextureData extends LinkNode {
	int[] pixels;
	boolean flag;
	int shift;
	int width;
	static int[] scratch;
	int kernelSize;

	// scrolls the square pixel grid by (dx, dy) with wrap-around
	void shiftPixels(int dx, int dy) {
	    if (dx == 0 && dy == 0) {
	        return;
	    }
	    if (scratch == null || scratch.length != this.pixels.length) {
	        scratch = new int[this.pixels.length];
	    }
	    int length = this.pixels.length;
	    int startX = dx;
	    // The masks wrap correctly only when kernelSize and the array length are powers of two.
	    // With kernelSize 4, dx 1 and dy 1, output pixel 0 comes from old index 5, one right and
	    // one down; a dx of -1 wraps because -1 & 3 is 3.
	    int kernelMask = this.kernelSize - 1;
	    int rowOffset = this.kernelSize * dy;
	    int lastIndex = length - 1;
	    for (int rowStart = 0; rowStart < length; rowStart += this.kernelSize) {
	        int srcRow = rowStart + rowOffset & lastIndex;
	        for (int col = 0; col < this.kernelSize; col++) {
	            scratch[rowStart + col] = this.pixels[srcRow + (col + startX & kernelMask)];
	        }
	    }
	    int[] tmp = this.pixels;
	    this.pixels = scratch;
	    scratch = tmp;
	}

	int[] getPixels() {
	    return this.pixels;
	}

	TextureData(int width, int height, int kernelSize, int[] pixels, boolean blur) {
	    this.width = width;
	    this.kernelSize = kernelSize;
	    this.pixels = pixels;
	    if (blur) {
	        // 3x3 box blur per ARGB channel, wrapping at the edges
	        int[] sumA = new int[this.kernelSize];
	        int[] sumR = new int[this.kernelSize];
	        int[] sumG = new int[this.kernelSize];
	        int[] sumB = new int[this.kernelSize];
	        if (scratch == null || scratch.length != this.pixels.length) {
	            scratch = new int[this.pixels.length];
	        }
	        int kernelW = this.kernelSize;
	        int kernelH = this.kernelSize;
	        int lastW = kernelW - 1;
	        int lastH = kernelH - 1;
	        int area = kernelW * kernelH;
	        int src;
	        // Both pointers start at the end of row 0 and walk backwards; src adds rows entering
	        // the vertical window and trail removes rows leaving it.
	        int trail = src = 1 * kernelW;
	        // Priming fills each column sum with rows 0, last and last-1, the vertical window of
	        // the last output row, since output is written from the end.
	        for (int pass = 2; pass >= 0; pass--) {
	            for (int x = lastW; x >= 0; x--) {
	                int argb = this.pixels[--src];
	                sumA[x] += argb >> 24 & 0xff;
	                sumR[x] += argb >> 16 & 0xff;
	                sumG[x] += argb >> 8 & 0xff;
	                sumB[x] += argb & 0xff;
	            }
	            if (src == 0) {
	                src = area;
	            }
	        }
	        int dst = area;
	        for (int y = lastH; y >= 0; y--) {
	            int tailIdx = 1;
	            int headIdx = 1;
	            int sumG2 = 0;
	            int sumB2 = 0;
	            int sumR2 = 0;
	            int sumA2 = 0;
	            // Likewise the horizontal sum starts with columns 0, last and last-1, the window
	            // of each row's last pixel.
	            for (int k = 2; k >= 0; k--) {
	                headIdx--;
	                sumA2 += sumA[headIdx];
	                sumR2 += sumR[headIdx];
	                sumG2 += sumG[headIdx];
	                sumB2 += sumB[headIdx];
	                if (headIdx == 0) {
	                    headIdx = kernelW;
	                }
	            }
	            for (int k = lastW; k >= 0; k--) {
	                headIdx--;
	                tailIdx--;
	                // Dividing by 9 truncates, so nine red values summing to 100 give 11.
	                int a = sumA2 / 9;
	                int r = sumR2 / 9;
	                int g = sumG2 / 9;
	                int b = sumB2 / 9;
	                scratch[--dst] = a << 24 | r << 16 | g << 8 | b;
	                sumA2 += sumA[headIdx] - sumA[tailIdx];
	                sumR2 += sumR[headIdx] - sumR[tailIdx];
	                sumB2 += sumB[headIdx] - sumB[tailIdx];
	                sumG2 += sumG[headIdx] - sumG[tailIdx];
	                if (headIdx == 0) {
	                    headIdx = kernelW;
	                }
	                if (tailIdx == 0) {
	                    tailIdx = kernelW;
	                }
	            }
	            for (int k = lastW; k >= 0; k--) {
	                int argbNew = this.pixels[--src];
	                int argbOld = this.pixels[--trail];
	                sumA[k] += (argbNew >> 24 & 0xff) - (argbOld >> 24 & 0xff);
	                sumR[k] += (argbNew >> 16 & 0xff) - (argbOld >> 16 & 0xff);
	                sumG[k] += (argbNew >> 8 & 0xff) - (argbOld >> 8 & 0xff);
	                sumB[k] += (argbNew & 0xff) - (argbOld & 0xff);
	            }
	            if (src == 0) {
	                src = area;
	            }
	            if (trail == 0) {
	                trail = area;
	            }
	        }
	        int[] tmp = this.pixels;
	        this.pixels = scratch;
	        scratch = tmp;
	    }
	}
}
