/*
 * Stand-in of the jQuery idle timeout plugin (no registry serves it), with only what
 * js/session-timeout.js calls: $.idleTimeout(warning, resume, options) asks options.keepAliveURL
 * every options.pollingInterval seconds while the user is not warned; once the idle timer
 * (js/jquery.idle-timer.js, from the jquery-idletimer package) finds the user idle for
 * options.idleAfter seconds, it calls options.onIdle, then options.onCountdown each second of
 * options.warningLength, then options.onTimeout, each on the warning element; a click on the
 * resume element stops the countdown, asks the keep-alive URL and calls options.onResume.
 */
(function($, win) {
	$.idleTimeout = function(warning, resume, options) {
		var element = $(warning)[0];
		var countdown = null;
		var polling;

		function keepAlive() {
			$.ajax({url: options.keepAliveURL, cache: false});
		}

		function startPolling() {
			win.clearInterval(polling);
			polling = win.setInterval(keepAlive, options.pollingInterval * 1000);
		}

		$(document).bind('idle.idleTimer', function() {
			if (countdown !== null) {
				return;
			}
			win.clearInterval(polling);
			var counter = options.warningLength;
			options.onIdle.call(element);
			options.onCountdown.call(element, counter);
			countdown = win.setInterval(function() {
				counter--;
				if (counter > 0) {
					options.onCountdown.call(element, counter);
				} else {
					win.clearInterval(countdown);
					options.onTimeout.call(element);
				}
			}, 1000);
		});

		$(resume).click(function(e) {
			e.preventDefault();
			win.clearInterval(countdown);
			countdown = null;
			keepAlive();
			startPolling();
			options.onResume.call(element, e);
		});

		$.idleTimer(options.idleAfter * 1000);
		startPolling();
	};
})(jQuery, window);
