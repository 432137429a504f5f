/*
 * Discards every Facebook Graph response, so a request can run without any handling of its result.
 */
package com.calvonia.adplugin;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

final class EmptyGraphCallback implements GraphRequest.Callback
{

	@Override
	public void onCompleted(GraphResponse response)
	{
	}

}
