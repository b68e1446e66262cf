// Stand-in for the Mobile Ads SDK's AdListener under its public name; the work is in c.c.b.a.a.c_2.
package com.google.android.gms.ads;

import c.c.b.a.a.c_2;

public class AdListener extends c_2 {
}
