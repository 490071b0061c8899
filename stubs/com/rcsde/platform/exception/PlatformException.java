// Stand-in for the platform library, which can't be had.
package com.rcsde.platform.exception;

public class PlatformException extends Exception {
}
