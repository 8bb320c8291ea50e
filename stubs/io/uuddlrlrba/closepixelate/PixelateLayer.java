/*
 * Stand-in for io.uuddlrlrba.closepixelate.PixelateLayer (a pixelation library), which no registry
 * here serves. One layer is a grid of shapes: cells of `resolution` pixels, the grid shifted by
 * `offset` pixels right and down, each cell showing a shape `size` pixels across (the cell size
 * unless set) in the picture's colour at the cell centre, drawn with `alpha` (0 to 255, opaque
 * unless set).
 */
package io.uuddlrlrba.closepixelate;

public class PixelateLayer {

    public enum Shape {
        Circle, Diamond, Square
    }

    final Shape shape;
    final float resolution;
    final float size;
    final float offset;
    final float alpha;

    private PixelateLayer(Builder builder) {
        shape = builder.shape;
        resolution = builder.resolution;
        size = builder.size < 0 ? builder.resolution : builder.size;
        offset = builder.offset;
        alpha = builder.alpha;
    }

    public static class Builder {
        private final Shape shape;
        private float resolution = 16;
        private float size = -1;
        private float offset;
        private float alpha = 255;

        public Builder(Shape shape) {
            this.shape = shape;
        }

        public Builder setResolution(float resolution) {
            this.resolution = resolution;
            return this;
        }

        public Builder setSize(float size) {
            this.size = size;
            return this;
        }

        public Builder setOffset(float offset) {
            this.offset = offset;
            return this;
        }

        public Builder setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public PixelateLayer build() {
            return new PixelateLayer(this);
        }
    }
}
