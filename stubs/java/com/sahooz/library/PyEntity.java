// Stand-in for the country picker's PyEntity (com.sahooz.library): an entry listed under the first letter
// of its pinyin.
package com.sahooz.library;

public interface PyEntity {
    String getPinyin();
}
