/*
 * Immutable width-height pair that scales itself against another pair, orders by area, and prints
 * as WxH.
 */
package unnamed;

public final class AspectRatio implements Comparable {
    public final int width;
    public final int height;

    public AspectRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Keeps this pair's shape and returns the smallest size that covers other. For example, 4x3
     * against 100x100: 100*4=400 is not at most 100*3=300, so the result is (400/3, 100) =
     * 133x100. Division truncates, and a zero width or height in this throws ArithmeticException.
     */
    public final AspectRatio fitWithin(AspectRatio other) {
        int crossWidth = other.height * this.width;
        int otherWidth = other.width;
        int heightAspect = this.height;
        if (crossWidth <= otherWidth * heightAspect) {
            return new AspectRatio(otherWidth, heightAspect * otherWidth / this.width);
        }
        return new AspectRatio(crossWidth / heightAspect, other.height);
    }

    /**
     * Keeps this shape and returns the largest size inside other. For example, 4x3 against
     * 100x100: 400 >= 300, so the result is (100, 3*100/4) = 100x75. Cross products compare the
     * two shapes without floating point.
     */
    public final AspectRatio fillWithin(AspectRatio other) {
        int thisHeight = this.height;
        int widthAspect = this.width;
        int crossWidth = other.height * widthAspect;
        int otherWidth = other.width;
        if (crossWidth >= otherWidth * thisHeight) {
            return new AspectRatio(otherWidth, thisHeight * otherWidth / widthAspect);
        }
        return new AspectRatio(crossWidth / thisHeight, other.height);
    }

    @Override
    public final int compareTo(Object obj) {
        // Objects that are not AspectRatio throw ClassCastException.
        AspectRatio aspectRatio = (AspectRatio) obj;
        // Only area is compared, so 2x3 and 3x2 compare as 0 even though equals tells them apart.
        int area = this.height * this.width;
        int otherArea = aspectRatio.height * aspectRatio.width;
        if (otherArea < area) {
            return 1;
        }
        return otherArea > area ? -1 : 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || AspectRatio.class != obj.getClass()) {
            return false;
        }
        AspectRatio aspectRatio = (AspectRatio) obj;
        return this.width == aspectRatio.width && this.height == aspectRatio.height;
    }

    @Override
    public final int hashCode() {
        // For example, 4x3 hashes to 4*31+3 = 127.
        return (this.width * 31) + this.height;
    }

    @Override
    public final String toString() {
        return this.width + "x" + this.height;
    }
}
