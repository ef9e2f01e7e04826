// Shipped with the app (small package): served from assets instead of <gameUrl>/js/app.js.
window.SmallPackage = { loaded: true };
