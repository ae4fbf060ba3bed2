package com.calvora.sdk.context.pay;

class EmptyHolder1 {
}
