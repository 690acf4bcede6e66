// Stand-in for the maker's analytics library (stats): the library handle StatsManage is started
// with.
package com.sytenex.stats;

public class StatsLib {
}
