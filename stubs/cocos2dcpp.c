/* Stand-in for the native cocos2d-x game library (libcocos2dcpp), which is not here: it only lets MainActivity load it. */
int cocos2dcpp_stand_in;
