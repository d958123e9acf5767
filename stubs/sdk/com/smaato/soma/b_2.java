// Stand-in for the Smaato SDK (com.smaato.soma), not the real library: banner dimension.
package com.smaato.soma;

public enum b_2 { DEFAULT, LEADERBOARD }
