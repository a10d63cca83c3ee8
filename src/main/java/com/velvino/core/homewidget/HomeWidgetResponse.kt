/*
 * Top-level widget payload: a type string plus its WidgetSection list.
 */
package com.velvino.core.homewidget

import java.util.ArrayList

data class HomeWidgetResponse(var type:String , var section:ArrayList<WidgetSection>
) {
    constructor() : this("", ArrayList())
}
