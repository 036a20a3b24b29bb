/*
 * Marker interface for the open-class screen; it declares no methods.
 */
package com.syvotix.english.children.ui.activity.public_class;

public interface PublicClassV2View {
}
