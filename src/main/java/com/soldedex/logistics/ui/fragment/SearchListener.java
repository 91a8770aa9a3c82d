package com.soldedex.logistics.ui.fragment;

public interface SearchListener {

    void search(String editText,String timeStart, String timeEnd);

}
