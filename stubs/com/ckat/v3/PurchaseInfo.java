// Stand-in for the billing library's purchase details: no store, so it holds nothing.
package com.ckat.v3;

public class PurchaseInfo {
}
