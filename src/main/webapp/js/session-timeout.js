/*
 * The session timeout of the applications' host page: once the user has done nothing for the
 * session's timeout less the warning time, the element #idletimeout counts down the warning
 * time; a click on its link keeps the session, else the browser goes to the application's login
 * (the session is ended there). The page's script hands SESSION_TIMEOUT.config the answer of
 * jaxrs/session-timeout-config ({timeout, warning}, in seconds), then calls display().
 */
var SESSION_TIMEOUT = (function($) {
	var settings = {timeout: 0, warning: 0};

	return {
		config: function(data) {
			$.extend(settings, data);
		},

		display: function() {
			// no session, or one that does not end
			if (settings.timeout <= 0) {
				return;
			}
			var warning = $('#idletimeout');
			warning.html('Your session will end in <span></span> seconds because of inactivity. '
					+ '<a href="#">Continue working</a>');
			$.idleTimeout(warning, warning.find('a'), {
				idleAfter: settings.timeout - settings.warning,
				warningLength: settings.warning,
				pollingInterval: Math.max(settings.warning, 1),
				keepAliveURL: 'jaxrs/session-timeout-config',
				onIdle: function() {
					$(this).show();
				},
				onCountdown: function(counter) {
					$(this).find('span').text(counter);
				},
				onResume: function() {
					$(this).hide();
				},
				onTimeout: function() {
					window.location = window.location.pathname + '?showlogin=true';
				}
			});
		}
	};
})(jQuery);
