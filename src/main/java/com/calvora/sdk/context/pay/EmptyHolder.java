/*
 * Declares an empty package-private class with only a no-argument constructor.
 */
package com.calvora.sdk.context.pay;

class EmptyHolder {
    EmptyHolder() {}//空类
}
