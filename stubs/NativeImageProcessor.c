/*
 * Stand-in for the native library "NativeImageProcessor" of the photo-filter library
 * (com.zomato.photofilters). FacebookDp loads it in its static block; the filters' pixel work is
 * done in Java by the stand-in classes under stubs/com/zomato/photofilters, so this library is empty.
 */
