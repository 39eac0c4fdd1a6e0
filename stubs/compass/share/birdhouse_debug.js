/*
 * Stand-in for BirdHouse, the Twitter sign-in client that the app bundled from outside and that
 * can't be had here; it has the members that compass/share/shareManager.js calls. authorize() counts
 * as a completed sign-in, and tweet(text) logs the text it would post: nothing is posted anywhere.
 */
function BirdHouse(params) {
	this.signedIn = false;
}

BirdHouse.prototype.authorized = function() {
	return this.signedIn;
};

BirdHouse.prototype.authorize = function() {
	this.signedIn = true;
	Titanium.API.info("BirdHouse: signed in");
};

BirdHouse.prototype.deauthorize = function() {
	this.signedIn = false;
	Titanium.API.info("BirdHouse: signed out");
};

BirdHouse.prototype.tweet = function(text) {
	Titanium.API.info("BirdHouse: tweet " + text);
};
