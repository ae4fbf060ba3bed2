package com.calvora.sdk.context.pay;

/**
 * Class with no fields or methods beyond its constructor.
 */
class EmptyHolder2 {
    EmptyHolder2() {}//空类
}
